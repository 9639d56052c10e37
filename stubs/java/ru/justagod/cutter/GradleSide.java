// Stand-in for the build tool's sides.
package ru.justagod.cutter;

public enum GradleSide { CLIENT, SERVER }
