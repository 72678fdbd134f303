/*
 * Implements FragmentComponent by holding only a parent AppComponent. It forwards the Context,
 * ApiController and ApiService accessors to that parent with a null check. It injects the parent's
 * ApiController into each fragment through that fragment's members injector, while ApiController
 * itself receives the parent's ApiService instead. build() requires the parent and throws
 * IllegalStateException without it, and a null parent is rejected at the setter.
 */
package com.sytevo.emerchant.di.component;

import android.content.Context;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.controller.ApiController_MembersInjector;
import com.sytevo.emerchant.controller.ApiService;
import com.sytevo.emerchant.ui.fragment.account.AccountFragment;
import com.sytevo.emerchant.ui.fragment.account.AccountFragment_MembersInjector;
import com.sytevo.emerchant.ui.fragment.base.BaseFragment;
import com.sytevo.emerchant.ui.fragment.customer.CustomerFragment;
import com.sytevo.emerchant.ui.fragment.customer.CustomerFragment_MembersInjector;
import com.sytevo.emerchant.ui.fragment.feedback.FeedbackFragment;
import com.sytevo.emerchant.ui.fragment.feedback.FeedbackFragment_MembersInjector;
import com.sytevo.emerchant.ui.fragment.history.HistoryFragment;
import com.sytevo.emerchant.ui.fragment.history.HistoryFragment_MembersInjector;
import com.sytevo.emerchant.ui.fragment.report.ReportFragment;
import com.sytevo.emerchant.ui.fragment.report.ReportFragment_MembersInjector;
import com.sytevo.emerchant.ui.fragment.upcoming.UpcomingFragment;
import com.sytevo.emerchant.ui.fragment.upcoming.UpcomingFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Set once from the builder; all bindings resolve through it.
   */
  private AppComponent appComponent;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers set appComponent and then call build(); the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Non-null, because build() checks it before calling the constructor.
    this.appComponent = builder.appComponent;
  }

  @Override
  public ApiController apiController() {
    // Throws NullPointerException with this message if the parent returns null.
    return Preconditions.checkNotNull(
        appComponent.apiController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApiService apiService() {
    return Preconditions.checkNotNull(
        appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context appContext() {
    return Preconditions.checkNotNull(
        appComponent.appContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(ApiController controller) {
    // Lets a fragment-level caller inject a controller; the ApiService still comes from the
    // parent.
    injectApiController(controller);
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    injectAccountFragment(accountFragment);
  }

  @Override
  public void inject(BaseFragment baseFragment) {}

  @Override
  public void inject(CustomerFragment customerFragment) {
    injectCustomerFragment(customerFragment);
  }

  @Override
  public void inject(FeedbackFragment feedbackFragment) {
    injectFeedbackFragment(feedbackFragment);
  }

  @Override
  public void inject(HistoryFragment historyFragment) {
    injectHistoryFragment(historyFragment);
  }

  @Override
  public void inject(ReportFragment reportFragment) {
    // All six concrete fragment injectors follow one shape. BaseFragment is the only fragment type
    // whose inject method is empty.
    injectReportFragment(reportFragment);
  }

  @Override
  public void inject(UpcomingFragment upcomingFragment) {
    injectUpcomingFragment(upcomingFragment);
  }

  private ApiController injectApiController(ApiController instance) {
    // Asks the parent on every call; nothing is cached in this component.
    ApiController_MembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AccountFragment injectAccountFragment(AccountFragment instance) {
    // The injected controller is whatever the parent's apiController() returns at that moment. A
    // null result throws before the fragment field is set.
    AccountFragment_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CustomerFragment injectCustomerFragment(CustomerFragment instance) {
    // Same pattern as the account fragment: one ApiController field, supplied by the parent.
    CustomerFragment_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
    FeedbackFragment_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    HistoryFragment_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ReportFragment injectReportFragment(ReportFragment instance) {
    ReportFragment_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UpcomingFragment injectUpcomingFragment(UpcomingFragment instance) {
    // The return value is unused by inject(UpcomingFragment); it exists only for chaining.
    UpcomingFragment_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull turns a null argument into an immediate NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FragmentComponent build() {
      // Fails when appComponent(...) was never called on this builder.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The builder itself is passed so that initialize can copy its parent reference.
      return new DaggerFragmentComponent(this);
    }
  }
}
