package com.draveno.wooltasia.common.project;

import com.draveno.wooltasia.common.web.HttpException;

import errors.ErrorHandler;
import errors.ErrorMappings;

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
        return Single.just(false);
    }

    @Override
    public SingleSource onUnhandled(Throwable throwable) {
        return Single.error(throwable);
    }

    @Override
    public Object onBadRequest() {
        return ErrorMappings.onBadRequest(this);
    }

    @Override
    public Object onForbidden() {
        return ErrorMappings.onForbidden(this);
    }

    @Override
    public Object onInternalServerError() {
        return ErrorMappings.onInternalServerError(this);
    }

    @Override
    public void onLocalizedError(String errorMessage) {
        ErrorMappings.onLocalizedError(this, errorMessage);
    }

    @Override
    public Object onNetworkException(HttpException httpException) {
        return ErrorMappings.onNetworkException(this, httpException);
    }

    @Override
    public Object onTimeout() {
        return ErrorMappings.onTimeout(this);
    }

    @Override
    public Object onUnauthorized() {
        return ErrorMappings.onUnauthorized(this);
    }

    @Override
    public Object onUnknown(Throwable throwable) {
        return ErrorMappings.onUnknown(this, throwable);
    }

    @Override
    public Object onUnknownHost() {
        return ErrorMappings.onUnknownHost(this);
    }
}
