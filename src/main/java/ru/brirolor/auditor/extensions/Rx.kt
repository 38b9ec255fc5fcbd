/*
 * Extension functions that pin RxJava chains to schedulers: subscribeOnIo moves subscription, and
 * with it the upstream work, to the io pool, and observeOnUi delivers emissions on the Android
 * main thread.
 */
package ru.brirolor.auditor.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * subscribeOn acts on the whole upstream wherever it is placed, so a later call in the same chain
 * does not move work that an earlier one already moved.
 */
fun <T> Single<T>.subscribeOnIo(): Single<T> = subscribeOn(Schedulers.io())

fun <T> Maybe<T>.subscribeOnIo(): Maybe<T> = subscribeOn(Schedulers.io())

fun Completable.subscribeOnIo(): Completable = subscribeOn(Schedulers.io())

fun <T> Observable<T>.subscribeOnIo(): Observable<T> = subscribeOn(Schedulers.io())

fun <T> Single<T>.observeOnUi(): Single<T> = observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.observeOnUi(): Maybe<T> = observeOn(AndroidSchedulers.mainThread())

fun Completable.observeOnUi(): Completable = observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.observeOnUi(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.observeOnUi(): Flowable<T> = observeOn(AndroidSchedulers.mainThread())

// work on the io scheduler, results on the main thread
fun <T> Observable<T>.asyncIo(): Observable<T> = subscribeOnIo().observeOnUi()
