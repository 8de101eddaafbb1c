package observer;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import utils.Logger;

/**
 * Observer of one API reply. Callers override onNext and onError; a failure is logged here.
 */
public class HttpObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("HttpObserver", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
