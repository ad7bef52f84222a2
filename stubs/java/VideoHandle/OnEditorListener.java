// Stand-in for the ffmpeg video editor library (VideoHandle.OnEditorListener); holds only what this
// app calls.
package VideoHandle;

/** Outcome of {@link EpEditor#execCmd}. */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
