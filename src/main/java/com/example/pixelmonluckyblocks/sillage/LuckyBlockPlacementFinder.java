/*
 * Picks a random spot near a player where a lucky block can sit: an air block resting on a non-air
 * block that holds no fluid. Three distance bands are tried in order, narrow, wide and a close
 * fallback, and the first hit wins. Each try scans one column top-down, so at most 11 columns are
 * checked, and an empty result means none fit.
 */
package com.example.pixelmonluckyblocks.sillage;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public final class LuckyBlockPlacementFinder {
	private static final int NARROW_ATTEMPTS = 5;
	private static final double NARROW_RADIUS_MIN = 4.0D;
	private static final double NARROW_RADIUS_MAX = 10.0D;

	private static final int WIDE_ATTEMPTS = 5;
	private static final double WIDE_RADIUS_MIN = 10.0D;
	private static final double WIDE_RADIUS_MAX = 25.0D;

	private static final int FALLBACK_ATTEMPTS = 1;
	private static final double FALLBACK_RADIUS_MIN = 1.0D;
	private static final double FALLBACK_RADIUS_MAX = 2.0D;

	/**
	 * The column scan covers 4 above to 10 below the player's y, 15 positions in all, and favours
	 * higher spots because it starts at the top.
	 */
	private static final int VERTICAL_SCAN_ABOVE = 4;
	private static final int VERTICAL_SCAN_BELOW = 10;

	private LuckyBlockPlacementFinder() {}

	public static Optional<BlockPos> findValidPosition(ServerLevel level, BlockPos playerPos, RandomSource random) {
		Optional<BlockPos> narrow = attemptBand(level, playerPos, random, NARROW_ATTEMPTS, NARROW_RADIUS_MIN, NARROW_RADIUS_MAX);
		if (narrow.isPresent()) {
			return narrow;
		}
		Optional<BlockPos> wide = attemptBand(level, playerPos, random, WIDE_ATTEMPTS, WIDE_RADIUS_MIN, WIDE_RADIUS_MAX);
		if (wide.isPresent()) {
			return wide;
		}
		return attemptBand(level, playerPos, random, FALLBACK_ATTEMPTS, FALLBACK_RADIUS_MIN, FALLBACK_RADIUS_MAX);
	}

	private static Optional<BlockPos> attemptBand(ServerLevel level, BlockPos playerPos, RandomSource random, int attempts, double radiusMin, double radiusMax) {
		for (int i = 0; i < attempts; i++) {
			double angle = random.nextDouble() * Math.PI * 2.0D;
			double radius = radiusMin + random.nextDouble() * (radiusMax - radiusMin);
			// Rounding lets the real distance drift from the radius: angle 0 and radius 7.4 give
			// dx 7, dz 0. The larger of cos and sin is at least 0.707, so even a radius of 1 never
			// rounds to the player's own column.
			int dx = (int) Math.round(Math.cos(angle) * radius);
			int dz = (int) Math.round(Math.sin(angle) * radius);
			Optional<BlockPos> found = scanColumn(level, playerPos.getX() + dx, playerPos.getY(), playerPos.getZ() + dz);
			if (found.isPresent()) {
				return found;
			}
		}
		return Optional.empty();
	}

	private static Optional<BlockPos> scanColumn(ServerLevel level, int x, int playerY, int z) {
		int top = playerY + VERTICAL_SCAN_ABOVE;
		int bottom = playerY - VERTICAL_SCAN_BELOW;
		for (int y = top; y >= bottom; y--) {
			BlockPos candidate = new BlockPos(x, y, z);
			if (!level.getBlockState(candidate).isAir()) {
				continue;
			}
			BlockState below = level.getBlockState(candidate.below());
			if (below.isAir()) {
				continue;
			}
			// Skips spots above any fluid, including blocks whose state carries one.
			if (!below.getFluidState().isEmpty()) {
				continue;
			}
			return Optional.of(candidate);
		}
		return Optional.empty();
	}
}
