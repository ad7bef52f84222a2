// Stand-in for RxLife (com.rxjava.rxlife.RxLife) over RxJava 3 and androidx lifecycle; holds only
// what this app calls.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/** Ties a subscription to a screen: {@code observable.to(RxLife.toMain(this)).subscribe(...)}. */
public final class RxLife {

    private RxLife() {
    }

    /**
     * Delivers on the main thread and disposes the subscription, without any further call to the
     * observer, when the owner reaches ON_DESTROY.
     */
    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        // Only an Observable can be converted in this stub, and the result is a plain Observable.
        // The library's converter from toMain also accepts Flowable, Single, Maybe and Completable
        // sources.
        return upstream -> new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LifeObserver<T>(observer, owner.getLifecycle()));
            }
        };
    }

    private static final class LifeObserver<T> extends AtomicReference<Disposable>
            implements Observer<T>, Disposable, LifecycleEventObserver {

        private static final long serialVersionUID = 1L;
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
                onMain(() -> {
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        dispose();
                    } else if (!isDisposed()) {
                        lifecycle.addObserver(this);
                    }
                });
            }
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!isDisposed()) {
                finish();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!isDisposed()) {
                finish();
                downstream.onComplete();
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // A disposable observer (ResourceObserver, subscribe(consumer)) is disposed
                // itself, so it reports isDisposed(); disposing it disposes this too.
                if (downstream instanceof Disposable) {
                    ((Disposable) downstream).dispose();
                }
                dispose();
            }
        }

        @Override
        public void dispose() {
            if (DisposableHelper.dispose(this)) {
                onMain(() -> lifecycle.removeObserver(this));
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        /** Ends normally: marks itself done and stops watching the lifecycle. */
        private void finish() {
            lazySet(DisposableHelper.DISPOSED);
            onMain(() -> lifecycle.removeObserver(this));
        }

        private static void onMain(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                MAIN.post(action);
            }
        }
    }
}
