// Stand-in for Valoria's palette.
package com.idark.valoria.util;

import pro.komaru.tridot.util.Col;

public class Pal {
    public static final Col majestyPurple = new Col(0.6f, 0.25f, 0.9f);
    public static final Col darkRed = new Col(0.55f, 0f, 0.05f);
}
