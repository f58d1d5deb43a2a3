/*
 * Wraps a callback to log update outcomes and record state on UpdateManager before passing results
 * on. Mode 0 takes an update-check Result holding an (event, file, error) triple: it logs the
 * outcome, stores a pending update, marks the check complete and forwards only the event. Any
 * other mode logs whether an install session committed or failed and forwards the Result
 * unchanged.
 */
package updater;

import kotlin.jvm.functions.Function1;

import app.task.Result.Failure;
import kotlin.Unit;
import app.task.Result;
import kotlin.Triple;

import model.PendingUpdate;

import android.util.Log;

import java.io.File;

public final class UpdateLogger implements Function1 {
    public final Function1 next;
    public final UpdateManager updater;
    /**
     * 0 selects the check path; every other value selects the session path.
     */
    public final int mode;

    public UpdateLogger(UpdateManager updater, Function1 callback, int mode) {
        this.mode = mode;
        this.updater = updater;
        this.next = callback;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (mode) {
            case 0: {
                Object value = ((Result) argument).value;
                Throwable failure = Result.exceptionOrNull(value);
                NoUpdate noUpdate = NoUpdate.INSTANCE;
                Triple fallback = new Triple(noUpdate, null, failure);
                // A failed Result is replaced by a NoUpdate triple carrying the failure, so an
                // event is always present below; a successful value must itself be a Triple.
                Triple outcome = (Triple) (value instanceof Failure ? fallback : value);
                UpdateEvent updateEvent = (UpdateEvent) outcome.getFirst();
                File file = (File) outcome.getSecond();
                Throwable th = (Throwable) outcome.getThird();
                AvailableUpdate availableUpdate = updateEvent instanceof AvailableUpdate ? (AvailableUpdate) updateEvent : null;
                String errorName = th != null ? th.getClass().getSimpleName() : "ok";
                // Version numbers are logged only for an AvailableUpdate; other events log null.
                Integer offered = availableUpdate != null ? Integer.valueOf(availableUpdate.manifest.versionCode) : null;
                Integer minimum = availableUpdate != null ? Integer.valueOf(availableUpdate.manifest.minVersionCode) : null;
                String result = updateEvent.getClass().getSimpleName();
                UpdatePolicy decision = availableUpdate != null ? availableUpdate.decision : UpdatePolicy.NONE;
                boolean ready = file != null;
                UpdateManager updater = this.updater;
                String diagnostics = updater.diagnostics();
                Log.i("EtvDiag", "update: check " + errorName + " installed=3 offered=" + offered + " min=" + minimum + " result=" + result + " decision=" + decision + " ready=" + ready + " " + diagnostics);
                // An event equal to NoUpdate leaves any earlier pending update in place; any other
                // event replaces it, and one that is not an AvailableUpdate clears it to null.
                if (!updateEvent.equals(noUpdate)) {
                    updater.pendingUpdate = availableUpdate != null ? new PendingUpdate(availableUpdate.manifest, availableUpdate.decision, file, 6) : null;
                }
                // State is written before the callback runs, so the callback sees the completed
                // check and the new pending update.
                updater.checkCompleted = true;
                this.next.invoke(updateEvent);
                break;
            }
            default: {
                Result result = (Result) argument;
                // Only a Failure value counts as failed; any other value logs committed.
                String state = !(result.value instanceof Failure) ? "committed" : "failed";
                UpdateManager updater = this.updater;
                Log.i("EtvDiag", "update: session " + state + " silentLikely=" + updater.canInstallSilently() + " " + updater.diagnostics());
                this.next.invoke(result);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
