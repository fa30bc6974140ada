package to.lodestone.lavaapi.api;

/**
 * How the time until the next rise is shown to the players
 */
public enum TimerType {
	NONE,
	ACTION_BAR,
	BOSSBAR
}
