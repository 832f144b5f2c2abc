/*
 * Builds one Observable from a memory source, then a database source, then a network source,
 * concatenated so each starts only after the previous one completes. Subclasses supply the network
 * call through getNetResource and may override the memory, database and save hooks. Network
 * results go through RetrofitUtil.transform and are handed to saveResult before reaching the
 * subscriber. An IProgressDialog passed as the argument is shown on subscribe and hidden on each
 * item, on error and on completion.
 */
package com.yc.ycshop.server;

import com.quavitec.bzframeworkpublic.log.BZLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class NNetworkBoundResource<Result> {
    //进度条，当前界面如果需要弹出进度条可实现该接口，传入即可。不需要的不用实现
    private IProgressDialog progressDialog = null;

    //缓存当前Observable，由于当前被转换成了反回最终结果
    private Observable<BaseResponse<Result>> netObservable;

    //是否是第一次加载
    private boolean isFirst = true;

    /**
     * 得到结果，乃最后结果
     *
     * @param obj 可用View Fragment Activity
     * @return resource
     */
    public Observable<Result> getResource(Object obj) {
        //缓存结果,并简单实现顺序拼接
        List<Observable<Result>> observables = new ArrayList<>(3);

        //请求网络结果
        netObservable = getNetResource();

        //内存结果
        Observable<Result> memoryResult = Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> e) throws Exception {

                // A null memory result emits nothing and only completes, so concat moves on to the
                // database source.
                Result resultMemory = getMemoryResouce();
                if (resultMemory != null) {
                    e.onNext(resultMemory);
                }
                e.onComplete();
            }
        });

        //本地结果
        Observable<Result> dbResult = Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> e) throws Exception {

                Result resultDB = getDBResouce();
                if (resultDB != null) {
                    e.onNext(resultDB);
                }
                e.onComplete();
            }
        });


        // List order is memory, then database, then network, and it is handed to Observable.concat as
        // is.
        observables.add(memoryResult);
        observables.add(dbResult);

        //网络结果,经过转换只是返回Result类型
        if (netObservable != null) {
            // The network step is added only when getNetResource returned non-null; transform
            // turns each BaseResponse into a Result, and saveResult sees every network Result
            // before downstream does.
            observables.add(RetrofitUtil.transform(netObservable).doOnNext(new Consumer<Result>() {
                @Override
                public void accept(Result result) throws Exception {
                    BZLogger.logIfDebug("保存到数据库。。。。。。。");
                    saveResult(result);
                }
            }));
        }

        //显示progress
        if (obj instanceof IProgressDialog) {
            // The dialog is kept in a field, so a later call whose argument is not a dialog still
            // uses the dialog stored earlier.
            progressDialog = (IProgressDialog) obj;
        }

        Observable<Result> resultObservable = Observable.concat(observables);

        // While isFirst is set, only the first emitted value is kept. If memory returns a value,
        // the database and network sources are never subscribed. If memory and database are both
        // empty, the network result is used. If all three are empty, the stream just completes.
        if (isFirst) {
            resultObservable = resultObservable.firstElement().toObservable();
        }
        // Sources are subscribed on the io scheduler and results are delivered on the Android main
        // thread, so the item, error and completion hooks below run on the main thread.
        return resultObservable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                        showProgress();
                    }
                })
                .doOnNext(new Consumer<Result>() {
                    @Override
                    public void accept(Result baseResponse) throws Exception {

                        // The dialog is dismissed on every item and again on completion, so
                        // dismissProgress can be called more than once per request.
                        dismissProgress();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        dismissProgress();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProgress();
                    }
                });
    }

    protected abstract Observable<BaseResponse<Result>> getNetResource();

    /**
     * Returns the network Observable stored by the latest getResource call, or null before the
     * first call.
     */
    protected Observable getNetObservable() {
        return netObservable;
    }

    /**
     * Sets first-value-only mode (see getResource) and returns this so calls can be chained.
     */
    protected NNetworkBoundResource first() {
        isFirst = true;
        return this;
    }

    /**
     * 网络数据是要保存起来的，case网络数据获取到需要保存到缓存或是数据库
     *
     * @param data 返回数据
     */
    protected void saveResult(Result data) {
        // The default only logs the current thread name; override it to persist network results.
        BZLogger.logIfDebug("保存到数据库当前线程：" + Thread.currentThread().getName());
        BZLogger.logIfDebug("保存数据");
    }


    /**
     * The default null leaves the memory source empty, so concat falls through to the database
     * source.
     */
    protected Result getMemoryResouce() {
        //同样内存也是一样

        return null;
    }


    protected Result getDBResouce() {
        //结果是否在数据库,究竟在哪存，这也是不用实现的，
        // 到底是在缓存，还是被清掉了，或是没有数据都可
        // 我这所有为空，如果自己项目里不容为空可统一规范返回
        // 如空数组，空字符串
        return null;
    }

    /**
     * Builds the pipeline, with obj as a possible progress dialog, and subscribes the given
     * observer to it.
     */
    public void subscribe(Object obj, Observer observer) {
        getResource(obj).subscribe(observer);
    }


    /**
     * 弹出Progress
     */
    private void showProgress() {
        BZLogger.logIfDebug("弹出加载框");
        // Without a dialog these hooks only log.
        if (progressDialog != null) {
            progressDialog.showProgress();
        }
    }

    /**
     * 移出Progress
     */
    private void dismissProgress() {
        BZLogger.logIfDebug("隐藏加载框");
        if (progressDialog != null) {
            progressDialog.dismissProgress();
        }
    }
}
