/*
 * Maps each ScreenId to the Intent that opens its activity, passing the context and, for some
 * screens, one argument taken from the varargs. Arguments are read by position. The account wall
 * expects an Integer at index 0, and the summary, export, pixel grid, board size and technique
 * screens expect a UUID there. A null screenId makes the switch throw NullPointerException.
 */
package app.log;

import android.content.Context;
import android.content.Intent;

import com.draveno.wooltasia.backup.BackupProjectTeaserActivity;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.features.export.ExportProjectActivity;
import com.draveno.wooltasia.features.elvelio.ElveLioActivity;
import com.draveno.wooltasia.valtanex.BeadsBoardSizeActivity;
import com.draveno.wooltasia.valtanex.technique.PixelValtanexTechniqueActivity;
import com.draveno.wooltasia.legal.ImprintActivity;
import com.draveno.wooltasia.legal.PrivacyPolicyActivity;
import com.draveno.wooltasia.legal.licenses.LicensesActivity;
import com.draveno.wooltasia.myprojects.MyProjectsActivity;
import com.draveno.wooltasia.pixelgrid.PixelGridActivity;
import com.draveno.wooltasia.samples.SamplesActivity;
import com.draveno.wooltasia.settings.SettingsActivity;
import com.draveno.wooltasia.summary.SummaryActivity;
import com.draveno.wooltasia.tools.ToolRestoreProjectsActivity;
import com.draveno.wooltasia.user.AccountWallActivity;
import com.draveno.wooltasia.user.LoginActivity;
import com.draveno.wooltasia.user.ProfileActivity;
import com.draveno.wooltasia.user.ResetPasswordActivity;
import com.draveno.wooltasia.user.SignUpActivity;

import java.util.UUID;

public abstract class ScreenIntentFactory {

    /**
     * Reads an optional argument. It returns null when the array is too short or the slot is null,
     * and otherwise casts the argument to cls, which throws ClassCastException on a wrong type.
     * For example, castArgument(UUID.class, 0) with no args gives null.
     */
    private static Object castArgument(Class cls, int position, Object... args) {
        if (args.length <= position) {
            return null;
        }
        Object arg = args[position];
        return arg == null ? null :
                cls.cast(arg);
    }

    public static Intent createScreenIntent(Context context, ScreenId screenId, Object... args) {
        switch (screenId) {
            case ACCOUNT_WALL:
                // Direct indexing: a missing argument throws ArrayIndexOutOfBoundsException and a
                // wrong type throws ClassCastException; a null Integer is passed on as null.
                return AccountWallActivity.createIntent(context, (Integer) args[0]);
            case PROFILE:
                return ProfileActivity.createIntent(context);
            case LOGIN:
                return LoginActivity.createIntent(context);

            case SIGNUP:
                return SignUpActivity.createIntent(context);

            case RESET_PASSWORD:
                return ResetPasswordActivity.createIntent(context);

            case SETTINGS:
                return SettingsActivity.createIntent(context);
            case SUMMARY:
                // Same positional rule as above: args[0] must be a UUID or null.
                return SummaryActivity.createIntent(context, (UUID) args[0]);
            case BACKUP_PROJECT:
                return ExportProjectActivity.createIntent(context, (UUID) args[0]);
            case BACKUP_PROJECT_TEASER:
                return BackupProjectTeaserActivity.createIntent(context);
            case SAMPLE_BOOKLET:
                // This is the only screen whose UUID is optional; with no arguments the activity
                // receives null.
                return ElveLioActivity.createIntent(context, (UUID) castArgument(UUID.class, 0, args));


            case MY_PROJECTS:
                return MyProjectsActivity.createIntent(context);

            case PIXEL_GRID:
                return PixelGridActivity.createIntent(context, (UUID) args[0]);

            case SAMPLES:
                return SamplesActivity.createIntent(context);

            case IMPRINT:
                return ImprintActivity.createIntent(context);

            case PRIVACY_POLICY:
                return PrivacyPolicyActivity.createIntent(context);

            case LICENSES:
                return LicensesActivity.createIntent(context);

            case TOOL_RESTORE_PROJECTS:
                return ToolRestoreProjectsActivity.createIntent(context);

            case PEGBOARD_SIZE:
                return BeadsBoardSizeActivity.createIntent(context, (UUID) args[0]);

            case WORKING_TYPE:
                return PixelValtanexTechniqueActivity.createIntent(context, (UUID) args[0]);
        }
        // Reached for any ScreenId without a case above, so each new ScreenId value needs its own
        // case here.
        throw new RuntimeException(String.format("register activity for screenId <%s>", screenId));
    }
}
