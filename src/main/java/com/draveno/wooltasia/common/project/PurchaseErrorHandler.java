/*
 * Turns failures of the purchase lookup in checkPurchase into results. A not-found response
 * becomes false, so the project counts as not purchased, and unhandled errors are re-emitted.
 */
package com.draveno.wooltasia.common.project;

import com.draveno.wooltasia.common.web.HttpException;

import error.ErrorHandler;
import error.ErrorMappings;

import io.reactivex.Single;
import io.reactivex.SingleSource;

class PurchaseErrorHandler implements ErrorHandler {
    final ProjectServiceImpl service;

    /**
     * Creates a new error handler for the project service's purchase check.
     */
    PurchaseErrorHandler(ProjectServiceImpl projectService) {
        this.service = projectService;
    }

    @Override
    public SingleSource onNotFound() {
        // A missing purchase yields false instead of an error, so observeProject emits false for
        // that unlock state.
        return Single.just(false);
    }

    @Override
    public SingleSource onUnhandled(Throwable throwable) {
        // Unmapped errors pass through unchanged as a failing Single.
        return Single.error(throwable);
    }

    @Override
    public Object onBadRequest() {
        // This and the other handlers below forward their case to the matching ErrorMappings
        // routine, together with this handler.
        return ErrorMappings.handleBadRequest(this);
    }

    @Override
    public Object onForbidden() {
        return ErrorMappings.handleForbidden(this);
    }

    @Override
    public Object onInternalServerError() {
        return ErrorMappings.handleInternalServerError(this);
    }

    @Override
    public void onLocalizedError(String errorMessage) {
        ErrorMappings.handleLocalizedError(this, errorMessage);
    }

    @Override
    public Object onNetworkException(HttpException httpException) {
        return ErrorMappings.handleNetworkException(this, httpException);
    }

    @Override
    public Object onTimeout() {
        return ErrorMappings.handleTimeout(this);
    }

    @Override
    public Object onUnauthorized() {
        return ErrorMappings.handleUnauthorized(this);
    }

    @Override
    public Object onUnknown(Throwable throwable) {
        return ErrorMappings.handleUnknown(this, throwable);
    }

    @Override
    public Object onUnknownHost() {
        return ErrorMappings.handleUnknownHost(this);
    }
}
