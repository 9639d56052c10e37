// Stand-in for the build tool's side annotation.
package ru.justagod.cutter;

public @interface GradleSideOnly {
    GradleSide value();
}
