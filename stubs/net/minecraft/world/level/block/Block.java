// Stand-in for Minecraft's Block: named as a registry type only.
package net.minecraft.world.level.block;

public class Block {
}
