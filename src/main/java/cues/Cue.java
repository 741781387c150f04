package cues;

/**
 * One cue point of the timeline.
 */
public class Cue {
}
