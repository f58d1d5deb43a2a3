package updater;

import kotlin.jvm.functions.Function1;

import app.task.Result.Failure;
import kotlin.Unit;
import app.task.Result;
import kotlin.Triple;

import model.PendingUpdate;

import android.util.Log;

import java.io.File;

/**
 * Mode 0 logs an update check and records its result; any other mode logs an install session
 * result.
 */
public final class UpdateLogger implements Function1 {
    public final Function1 next;
    public final UpdateManager updater;
    public final int mode;

    public UpdateLogger(UpdateManager updateManager, Function1 callback, int mode) {
        this.mode = mode;
        this.updater = updateManager;
        this.next = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                Object value = ((Result) obj).value;
                Throwable thA = Result.exceptionOrNull(value);
                NoUpdate noUpdate = NoUpdate.INSTANCE;
                // A failed check is treated as NoUpdate with no file and the error attached.
                Triple fallback = new Triple(noUpdate, null, thA);
                Triple outcome = (Triple) (value instanceof Failure ? fallback : value);
                UpdateEvent updateEvent = (UpdateEvent) outcome.getFirst();
                File file = (File) outcome.getSecond();
                Throwable th = (Throwable) outcome.getThird();
                AvailableUpdate availableUpdate = updateEvent instanceof AvailableUpdate ? (AvailableUpdate) updateEvent : null;
                String str2 = th != null ? th.getClass().getSimpleName() : "ok";
                Integer numValueOf = availableUpdate != null ? Integer.valueOf(availableUpdate.manifest.versionCode) : null;
                Integer numValueOf2 = availableUpdate != null ? Integer.valueOf(availableUpdate.manifest.minVersionCode) : null;
                String str3 = updateEvent.getClass().getSimpleName();
                UpdatePolicy decisionOf = availableUpdate != null ? availableUpdate.decision : UpdatePolicy.NONE;
                boolean z = file != null;
                UpdateManager updateManager = this.updater;
                String strF = updateManager.diagnostics();
                Log.i("EtvDiag", "update: check " + str2 + " installed=3 offered=" + numValueOf + " min=" + numValueOf2 + " result=" + str3 + " decision=" + decisionOf + " ready=" + z + " " + strF);
                // A NoUpdate result leaves any earlier pending update untouched.
                if (!updateEvent.equals(noUpdate)) {
                    updateManager.pendingUpdate = availableUpdate != null ? new PendingUpdate(availableUpdate.manifest, availableUpdate.decision, file, 6) : null;
                }
                // Set before the next callback, so it already sees the check as completed.
                updateManager.checkCompleted = true;
                this.next.invoke(updateEvent);
                break;
            }
            default: {
                Result result = (Result) obj;
                // Anything that is not a Failed value counts as committed.
                String str = !(result.value instanceof Failure) ? "committed" : "failed";
                UpdateManager updateManager = this.updater;
                Log.i("EtvDiag", "update: session " + str + " silentLikely=" + updateManager.isSilentInstallLikely() + " " + updateManager.diagnostics());
                this.next.invoke(result);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
