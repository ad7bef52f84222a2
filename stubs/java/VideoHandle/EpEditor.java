// Stand-in for the ffmpeg video editor library (VideoHandle.EpEditor); holds only what this app
// calls. No served package provides ffmpeg, so this stand-in cannot run commands: every command
// is reported as failed.
package VideoHandle;

/** Runs an ffmpeg command line. Here: no ffmpeg, so the listener always hears onFailure(). */
public final class EpEditor {

    private EpEditor() {
    }

    /** cmd: ffmpeg arguments; duration: the output length in microseconds, for progress. */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
