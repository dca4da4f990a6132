package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level comment with its replies. For type "4" the content is the audio URL and audio_time its
 * length in seconds; isPlaying marks the row whose audio is playing.
 */
public class TComment extends TCComment {
    public List<TCComment> comments = new ArrayList<>();
    public String audio_time;
    public boolean isPlaying;

    public List<TCComment> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
