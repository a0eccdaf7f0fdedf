// Stand-in for Minecraft's ResourceKey: names a dimension.
package net.minecraft.resources;

public class ResourceKey {
    public final String registry;
    public final String location;

    public ResourceKey(String registry, String location) {
        this.registry = registry;
        this.location = location;
    }

    @Override
    public String toString() {
        // Namespace is always minecraft here, unlike real keys.
        return "ResourceKey[minecraft:" + registry + " / minecraft:" + location + "]";
    }
}
