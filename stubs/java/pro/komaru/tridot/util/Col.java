// Stand-in for Tridot's colour.
package pro.komaru.tridot.util;

public record Col(float r, float g, float b) {}
