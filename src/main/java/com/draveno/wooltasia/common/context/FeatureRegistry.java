/*
 * Keeps purchases and feature notices in two insertion-ordered maps, each keyed by normalizeKey,
 * and publishes each map through its own BehaviorSubject after every change. Subscribers from
 * observeItems and observeNotices first get the current map and then the same map object again
 * after each add or remove. Subclasses supply key normalization, screen binding, feature
 * resolution and token creation. dispose completes both streams, so it has to run after the last
 * change that should reach subscribers.
 */
package com.draveno.wooltasia.common.context;

import util.ByteRuns;
import app.repository.Repository;

import com.draveno.wooltasia.features.Feature;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import featureapi.FeatureState;
import billing.PurchaseInfo;
import app.screen.ScreenView;

public abstract class FeatureRegistry implements Repository {

    private final Map<String, PurchaseInfo> items = new LinkedHashMap<>();
    private final Map<String, FeatureState> notices = new LinkedHashMap<>();

    /**
     * The subject is seeded with the live map rather than a copy. Every emission therefore carries
     * the same mutable map, and a subscriber holding it also sees later changes.
     */
    private final BehaviorSubject itemsSubject = BehaviorSubject.createDefault(items);
    private final BehaviorSubject noticesSubject = BehaviorSubject.createDefault(notices);

    protected final AppContext context;

    public FeatureRegistry(AppContext context) {
        this.context = context;
    }

    /**
     * Adds no steps of its own and runs only Repository's default initialize.
     */
    @Override
    public void initialize() {
        Repository.super.initialize();
    }

    @Override
    public void dispose() {
        // Once completed, an RxJava subject ignores further onNext calls, so changes made after
        // dispose update the maps but reach no subscriber.
        itemsSubject .onComplete();
        noticesSubject.onComplete();
    }

    /**
     * With LATEST backpressure, a slow subscriber skips intermediate emissions and receives only
     * the newest one.
     */
    public Flowable observeNotices() {
        return noticesSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    public String getKey() {
        return null;
    }

    public Flowable observeItems() {
        return itemsSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Matches by each stored purchase's product id through ByteRuns.matches, not by map key, so
     * one call can remove several entries. It emits only when at least one entry was removed.
     */
    protected void removeItem(String key) {
        boolean notify = false;
        Iterator<Map.Entry<String, PurchaseInfo>> iterator = items.entrySet().iterator();
        while (iterator.hasNext()) {
            if (ByteRuns.matches(iterator.next().getValue().getProductId(), key)) {
                iterator.remove();
                notify = true;
            }
        }
        if (notify) {
            itemsSubject.onNext(items);
        }
    }

    /**
     * A notice whose normalized key already exists replaces the earlier one and keeps the original
     * insertion position, because LinkedHashMap keeps order on re-insertion. Every call emits,
     * even for a replacement.
     */
    protected void addNotice(FeatureState n) {
        notices.put(normalizeKey(n.getKey()), n);
        noticesSubject.onNext(notices);
    }

    /**
     * Same replace-and-emit rule as addNotice, keyed by the normalized product id.
     */
    protected void addItem(PurchaseInfo purchase) {
        items.put(normalizeKey(purchase.getProductId()), purchase);
        itemsSubject.onNext(items);
    }

    public abstract void handleItem(PurchaseInfo item);
    public abstract Completable resolveFeature(Feature feature);
    public abstract void attachScreen(ScreenView screen);
    public abstract String  resolveKey(String key);
    public abstract void detachScreen(ScreenView screen);
    public abstract boolean isReady();
    public abstract void setItems(List items);
    public abstract void bindFeature(ScreenView screen, Feature feature);
    public abstract String  normalizeKey(String key);
    /**
     * The token a project keeps for the purchase whose store data is given.
     */
    public abstract String createToken(String purchaseData);
    public abstract String getPayload();
}
