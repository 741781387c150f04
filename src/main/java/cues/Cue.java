package cues;

/**
 * One cue point of the timeline: where it begins and ends, its text and its kind; all but begin
 * may be null.
 */
public class Cue {
    private final String begin;
    private final String end;
    private final String text;
    private final String cueType;

    public Cue(String begin, String end, String text, String cueType) {
        this.begin = begin;
        this.end = end;
        this.text = text;
        this.cueType = cueType;
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

    public String getCueType() {
        return cueType;
    }
}
