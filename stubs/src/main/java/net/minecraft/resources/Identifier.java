package net.minecraft.resources;

/** Stand-in for the game's identifier: "namespace:path" with the game's character rules. */
public final class Identifier {
    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true)) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        }
        return new Identifier(namespace, path);
    }

    /** Text without a namespace gets "minecraft"; invalid text gives null. */
    public static Identifier tryParse(String text) {
        int colon = text.indexOf(':');
        // A leading colon gets no special case here, while the game then uses the minecraft
        // namespace.
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        return valid(namespace, false) && valid(path, true) ? new Identifier(namespace, path) : null;
    }

    private static boolean valid(String text, boolean allowSlash) {
        for (char c : text.toCharArray()) {
            boolean allowed = c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-'
                    || allowSlash && c == '/';
            if (!allowed) {
                return false;
            }
        }
        return true;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
