package net.darkhax.gamestages.data;

import java.util.Collection;

/**
 * Stand-in for Game Stages' per-player stage data.
 */
public interface IStageData {

	/**
	 * The names of the stages the player holds.
	 */
	Collection<String> getStages();
}
