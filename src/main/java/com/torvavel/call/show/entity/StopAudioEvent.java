package com.torvavel.call.show.entity;

/**
 * Posted on EventBus to stop every ring preview that is playing.
 */
public class StopAudioEvent {
}
