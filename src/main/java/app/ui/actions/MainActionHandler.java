package app.ui.actions;

import kotlin.jvm.functions.Function1;

import kotlin.NoWhenBranchMatchedException;
import core.PostTask;

import kotlin.jvm.internal.Intrinsics;

import app.task.TaskJob;

import app.catalog.CatalogTask;
import app.catalog.Language;

import app.catalog2.BrowsePage;
import app.catalog2.Cached;
import app.catalog2.ResultsPage;
import app.catalog2.SavedCount;

import app.torlanor.login.ErrorState;
import app.torlanor.login.InfoState;
import app.torlanor.login.LoginFailure;
import app.torlanor.login.SignInCoordinator;

import app.task.TaskHandle;
import app.task.TaskRunner;

import app.ui.handlers.DialogClickListener;
import app.ui.handlers.LanguageChipTask;
import app.ui.handlers.LibraryLoadTask;
import app.ui.handlers.MainActivityHandler;
import app.ui.handlers.RowLoader;
import app.ui.handlers.ShowFocusListener;
import app.ui.handlers.UpdateMode;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelnomex.einthusantv.ui.LibraryActivity;
import com.pelnomex.einthusantv.ui.MainActivity;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import app.task.Result.Failure;
import kotlin.Pair;
import app.task.Result;
import kotlin.Unit;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import updater.AvailableUpdate;
import updater.NoUpdate;
import updater.UpdateError;
import updater.UpdateEvent;
import updater.UpdatePolicy;

/**
 * Shared one-argument callback; {@link #caseIndex} selects which handler body runs.
 */
public final class MainActionHandler implements Function1 {
    public final int caseIndex;
    public final Object receiver;
    public final Object argument;

    public MainActionHandler(Object receiver, int caseIndex, Object argument) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Each case casts receiver, argument and result to the types its own call site passes, so
     * caseIndex and the arguments must be chosen together.
     */
    @Override
    public final Object invoke(Object result) {
        Object emptyList = EmptyList.INSTANCE;

        switch (this.caseIndex) {
            case 0:
                ((HandlerScheduler) this.receiver).handler.removeCallbacks((PostTask) this.argument);
                return Unit.INSTANCE;

            case 1: {
                LibraryActivity activity = (LibraryActivity) this.receiver;
                String requestedQuery = (String) this.argument;
                Object value;
                List sources;
                // Drops the result if the query changed while loading, so a stale response never
                // replaces the chips of a newer query.
                if (Intrinsics.areEqual(activity.query, requestedQuery)) {
                    value = ((Result) result).value;
                    // A failed load is treated as an empty source list.
                    activity.sources = (List) (((Result) result).value instanceof Failure ? emptyList : value);
                    activity.sourceChips.removeAllViews();
                    activity.sourceChips.addView(activity.createChip(new LibraryLoadTask(activity, 0)));
                    sources = activity.sources;
                    for (SavedCount source : (List<SavedCount>) sources) {
                        activity.sourceChips.addView(activity.createChip(new LanguageChipTask(activity, source, 0)));
                    }
                    activity.updateSourceChips();
                }
                return Unit.INSTANCE;
            }

            case 2: {
                MainActivity activity = (MainActivity) this.receiver;
                Object value;
                Language homeLanguage = (Language) this.argument;
                value = ((Result) result).value;
                // A failed cache read becomes null and then an empty pair, so the method continues
                // as if nothing was cached.
                value = (Pair) (((Result) result).value instanceof Failure ? null : value);
                if (value == null) {
                    value = new Pair(null, emptyList);
                }
                Cached cachedHero = (Cached) ((Pair) value).getFirst();
                List cachedRows = (List) ((Pair) value).getSecond();
                long now = System.currentTimeMillis();
                // Cached content is shown first, even when stale, before any refresh starts.
                if (cachedHero != null) activity.applyRows((BrowsePage) cachedHero.value);
                Iterator<? extends Object> rowIterator = activity.rows.iterator();
                int rowIndex = 0;
                while (rowIterator.hasNext()) {
                    Object rowTask = rowIterator.next();
                    // The index is checked before use; it turns negative only after int overflow.
                    if (rowIndex < 0) CollectionsKt.throwIndexOverflow();
                    RowLoader task = (RowLoader) rowTask;

                    // Loaders and cached rows are matched by position; a missing or null entry
                    // leaves that row unfilled.
                    Cached bucket = (Cached) CollectionsKt.getOrNull(cachedRows, rowIndex);
                    if (bucket != null) activity.onRowLoaded(task, (ResultsPage) bucket.value);
                    rowIndex++;
                }

                String languageCode = homeLanguage.code;
                boolean hasCachedHero = cachedHero != null;
                int cachedRowCount;
                // Counts the non-null cached rows for the log line; an empty list gives 0.
                if (cachedRows == null || !cachedRows.isEmpty()) {
                    cachedRowCount = 0;
                    Iterator<? extends Object> cachedIterator = cachedRows.iterator();
                    while (cachedIterator.hasNext()) {
                        Cached row = (Cached) cachedIterator.next();
                        int count = cachedRowCount;
                        if (row != null) {
                            count += 1;
                            if (count < 0) throw new ArithmeticException("Count overflow has happened.");
                        }
                        cachedRowCount = count;
                    }
                } else {
                    cachedRowCount = 0;
                }
                Log.i("EtvDiag", "home: lang=" + languageCode + " saved hero=" + hasCachedHero + " rows=" + cachedRowCount);
                // Refreshes when there is no cache, when fetchedAt lies in the future, or when it
                // is at least 24 hours old (24 * 60 * 60,000 = 86,400,000 ms).
                if (cachedHero == null || cachedHero.fetchedAt > now
                        || now - cachedHero.fetchedAt >= 24L * 60L * 60_000L) {
                    activity.rowsLoaded = true;
                    ArrayList pendingTasks = activity.pendingTasks;
                    CatalogTask heroTask = new CatalogTask(activity, 2, homeLanguage);
                    MainActivityHandler heroHandler = new MainActivityHandler(activity, 4);
                    Executor executor = TaskRunner.ioExecutor;
                    TaskHandle handle = new TaskHandle();
                    // The handle is kept in pendingTasks so the running hero load can be tracked
                    // later.
                    executor.execute(new TaskJob(handle, heroTask, heroHandler, 1));
                    pendingTasks.add(handle);
                }

                Iterator<? extends Object> loaderIterator = activity.rows.iterator();
                int nextRowIndex = 0;
                while (loaderIterator.hasNext()) {
                    Object rowTask = loaderIterator.next();
                    int loaderIndex = nextRowIndex;
                    nextRowIndex++;
                    if (loaderIndex < 0) CollectionsKt.throwIndexOverflow();
                    RowLoader loader = (RowLoader) rowTask;

                    Cached rowCache = (Cached) CollectionsKt.getOrNull(cachedRows, loaderIndex);

                    // Same freshness rule as the hero; the last argument tells loadRow whether
                    // cached content is already showing.
                    if (rowCache == null || rowCache.fetchedAt > now
                            || now - rowCache.fetchedAt >= 24L * 60L * 60_000L) {
                        activity.loadRow(loader, 1, rowCache != null);
                    }
                }
                return Unit.INSTANCE;
            }

            case 3: {
                MainActivity activity = (MainActivity) this.argument;
                UpdateEvent updateResult = (UpdateEvent) result;
                Intrinsics.checkNotNullParameter(updateResult, "result");
                ((AlertDialog) this.receiver).dismiss();

                if (updateResult instanceof AvailableUpdate) {
                    // A forced update launches directly; any other decision also shows the update
                    // button before offering.
                    boolean forced = ((AvailableUpdate) updateResult).decision == UpdatePolicy.FORCED;

                    if (forced) {
                        activity.launchUpdate(UpdateMode.FORCED);
                    } else {
                        activity.showUpdateButton();
                        activity.launchUpdate(UpdateMode.OFFER);
                    }
                } else if (updateResult.equals(NoUpdate.INSTANCE)) {
                    // Clears the pending flag and stops the animation so the hidden button stays
                    // still.
                    activity.updateButtonPending = false;

                    ValueAnimator animator = activity.updateAnimator;
                    if (animator != null) animator.cancel();

                    activity.updateAnimator = null;

                    if (activity.updateButton == null) Intrinsics.throwUninitializedPropertyAccessException("updateButton");

                    activity.updateButton.animate().cancel();

                    if (activity.updateButton == null) Intrinsics.throwUninitializedPropertyAccessException("updateButton");

                    activity.updateButton.setVisibility(View.GONE);

                    Toast.makeText(activity, activity.getString(2131820743, activity.getString(2131820572), "1.2"), Toast.LENGTH_LONG).show();
                } else {
                    // UpdateEvent is expected to be one of the three outcomes; anything else
                    // throws.
                    if (!updateResult.equals(UpdateError.INSTANCE)) { throw new NoWhenBranchMatchedException(); }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(2131820724);
                    AlertDialog genericDialog = builder.setPositiveButton(2131820695, new DialogClickListener(activity, 2)).setNegativeButton(2131820581, null).create();
                    Intrinsics.checkNotNullExpressionValue(genericDialog, "create(...)");
                    // The show listener is attached before show() so it runs on first display.
                    genericDialog.setOnShowListener(new ShowFocusListener(genericDialog, 1));

                    genericDialog.show();
                }
                return Unit.INSTANCE;
            }

            default:
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.receiver;
                Function1 callback = (Function1) this.argument;

                LoginFailure loginResult = (LoginFailure) result;
                Intrinsics.checkNotNullParameter(loginResult, "failure");

                String failureReason = loginResult.message;
                // Both pending fields are cleared for either failure type.
                signInCoordinator.session = null;
                signInCoordinator.activity = null;

                // Network failures surface as an error; other failures mark the coordinator
                // initialized and surface as info.
                if (loginResult.network) {
                    callback.invoke(new ErrorState(failureReason));
                } else {
                    signInCoordinator.started = true;
                    callback.invoke(new InfoState(failureReason));
                }
                return Unit.INSTANCE;
        }
    }
}
