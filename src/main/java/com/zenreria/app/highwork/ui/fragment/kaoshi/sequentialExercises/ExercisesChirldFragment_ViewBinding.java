/*
 * Looks up both views by id in the source view and stores them in the fragment's fields. Binding
 * fails at once if a view is missing or has the wrong type. unbind then clears those fields and
 * the held target.
 */
package com.zenreria.app.highwork.ui.fragment.kaoshi.sequentialExercises;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreria.app.highwork.R;

/**
 * Binds the page container and the question list of ExercisesChirldFragment.
 */
public class ExercisesChirldFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null here means the binding is already
   * spent.
   */
  private ExercisesChirldFragment target;

  @UiThread
  public ExercisesChirldFragment_ViewBinding(final ExercisesChirldFragment target, View source) {
    this.target = target;

    // These ids and field names must stay matched with the @BindView fields in
    // ExercisesChirldFragment.
    target.flExercisesChirld = Utils.findRequiredViewAsType(source, R.id.fl_exercises_chirld, "field 'flExercisesChirld'", FrameLayout.class);
    target.listExercisesChirld = Utils.findRequiredViewAsType(source, R.id.list_exercises_chirld, "field 'listExercisesChirld'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesChirldFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the bound views.
    target.flExercisesChirld = null;
    target.listExercisesChirld = null;
  }
}
