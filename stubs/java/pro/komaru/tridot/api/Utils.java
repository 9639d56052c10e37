// Stand-in for Tridot's sprite lookup.
package pro.komaru.tridot.api;

public class Utils {
    public static class Render {
        public static String getSprite(String namespace, String path) {
            boolean present = Utils.class.getResource("/assets/" + namespace + "/textures/" + path + ".png") != null;
            return present ? namespace + ":" + path : "minecraft:missingno";
        }
    }
}
