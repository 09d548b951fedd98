package com.draveno.wooltasia.user;

import app.screen.UiService;

import error.ErrorHandler;

/**
 * Error handler used for inventory errors. On an unauthorized response it clears the stored
 * session and shows a toast, without running logout.
 */
class UnauthorizedHandler implements ErrorHandler {
    final BaseUserService service;

    UnauthorizedHandler(BaseUserService service) {
        this.service = service;
    }

    @Override
    public Void onUnauthorized() {
        // Clears the stored keys and emits empty user and token values before the toast for string
        // 298 is shown.
        this.service.clearSession();
        ((UiService) this.service.wtContext.getService(UiService.class)).showToastText(
            this.service.wtContext.getString(298));
        return null;
    }
}
