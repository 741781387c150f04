package player.model;

/**
 * One ad break of the schedule.
 */
public class AdBreak {
}
