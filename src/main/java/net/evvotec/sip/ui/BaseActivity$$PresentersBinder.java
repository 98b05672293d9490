/*
 * Tells the MVP library which presenters BaseActivity holds and how to create and inject them.
 * getPresenterFields returns one descriptor per presenter. For each descriptor, providePresenter
 * builds the presenter from the activity's user component, and bind stores it in the matching
 * activity field.
 */
package net.evvotec.sip.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;

import net.evvotec.sip.ui.mvp.presenters.CallThroughPresenter;
import net.evvotec.sip.ui.mvp.presenters.IpsConnectionPresenter;

public class BaseActivity$$PresentersBinder extends PresenterBinder<BaseActivity> {
   @Override
   public final ArrayList getPresenterFields() {
      // Capacity 2 matches the two descriptors added below.
      ArrayList presenters = new ArrayList<>(2);
      presenters.add(new mIpsConnectionPresenterBinder());
      presenters.add(new mCallThroughPresenterBinder());
      return presenters;
   }

   public class mCallThroughPresenterBinder extends PresenterField<BaseActivity> {
      public mCallThroughPresenterBinder() {
         // Registers the activity field name, a LOCAL presenter type, no explicit tag, and the
         // presenter class.
         super("mCallThroughPresenter", PresenterType.LOCAL, null, CallThroughPresenter.class);
      }

      @Override
      public final void bind(BaseActivity target, MvpPresenter presenter) {
         // The cast holds because the presenter handed in is the one providePresenter below
         // creates.
         target.mCallThroughPresenter = (CallThroughPresenter)presenter;
      }

      @Override
      public final MvpPresenter providePresenter(BaseActivity target) {
         BaseActivity activity = target;
         // getUserComponent returns null when the session check fails, so in that case the
         // presenter is constructed with a null component.
         return new CallThroughPresenter(activity.getUserComponent());
      }
   }

   public class mIpsConnectionPresenterBinder extends PresenterField<BaseActivity> {
      public mIpsConnectionPresenterBinder() {
         super("mIpsConnectionPresenter", PresenterType.LOCAL, null, IpsConnectionPresenter.class);
      }

      @Override
      public final void bind(BaseActivity target, MvpPresenter presenter) {
         target.mIpsConnectionPresenter = (IpsConnectionPresenter)presenter;
      }

      @Override
      public final MvpPresenter providePresenter(BaseActivity target) {
         BaseActivity activity = target;
         return new IpsConnectionPresenter(activity.getUserComponent());
      }
   }
}
