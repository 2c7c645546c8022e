// Stand-in for the game's integer block state property, from 0 to max.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name, int max) {}
