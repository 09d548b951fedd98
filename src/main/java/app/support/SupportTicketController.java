package app.support;

import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;

import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.screen.ScreenView;
import app.screen.UiService;

import base.VersionInfo;

import io.reactivex.Completable;

import java.io.File;

/**
 * Adds what support needs to know about the installation (app version, platform, the database
 * file) to the user's report and offers the ticket to the share sheet, so the user can mail it.
 */
public class SupportTicketController extends ListenerRegistry implements SupportTicketHandler {

    public SupportTicketController(AppContext wtContext) {
        super(wtContext);
    }

    private String describeDatabase() {
        String path = wtContext.getDatabaseService().getDatabasePath();
        File file = new File(path);
        return file.exists()
                ? String.format("%s (%d bytes)", path, file.length())
                : String.format("%s (missing)", path);
    }

    String createTicket(String report) {
        return report
                + "\n\n--\n"
                + String.format("app: %s %s\n", wtContext.getName(), VersionInfo.getVersionName())
                + String.format("platform: %s\n", Platform.getActivePlatform())
                + String.format("database: %s\n", describeDatabase());
    }

    @Override
    public Completable processTicket(String report) {
        return Completable.defer(() -> {
            ScreenView screen = wtContext.getSettings().currentScreen();
            if (screen == null) {
                return Completable.error(new IllegalStateException("no screen to share the ticket from"));
            }
            String ticket = createTicket(report);
            AppLogger.logFor(this, "support ticket of %d characters", ticket.length());
            // titled like the settings entry the report was written in
            return wtContext.getService(UiService.class).showMessageAsync(screen, 238, ticket);
        });
    }
}
