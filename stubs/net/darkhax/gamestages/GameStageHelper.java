package net.darkhax.gamestages;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.darkhax.gamestages.data.IStageData;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Stand-in for Game Stages: the stages each player holds.
 */
public final class GameStageHelper {

	private static final Map<EntityPlayer, Set<String>> STAGES = new WeakHashMap<>();

	private GameStageHelper() {
	}

	/**
	 * The stage data of {@code player}, a live view of the stages it holds.
	 */
	public static IStageData getPlayerData(final EntityPlayer player) {

		final Set<String> stages = stagesOf(player);
		return () -> Collections.unmodifiableSet(stages);
	}

	/**
	 * Grants {@code stage} to {@code player}.
	 */
	public static void addStage(final EntityPlayer player, final String stage) {

		stagesOf(player).add(stage);
	}

	private static synchronized Set<String> stagesOf(final EntityPlayer player) {

		return STAGES.computeIfAbsent(player, key -> new HashSet<>());
	}
}
