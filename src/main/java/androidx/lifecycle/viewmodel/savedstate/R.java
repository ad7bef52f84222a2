package androidx.lifecycle.viewmodel.savedstate;

public final class R {
    private R() {
        // this class is not supposed to be instanced
    }

    public static final class id {
        private id() {
            // this class is not supposed to be instanced
        }

        public static final int view_tree_view_model_store_owner = 2131231742;
    }
}
