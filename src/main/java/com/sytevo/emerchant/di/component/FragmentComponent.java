/*
 * Activity-scoped Dagger component that fills the fields of the listed fragments, takes its
 * bindings from AppComponent, and by extending it re-exposes that component's accessors. The
 * inject overload is chosen by the argument's static type, so a fragment held as BaseFragment gets
 * only BaseFragment's fields.
 */
package com.sytevo.emerchant.di.component;

import com.sytevo.emerchant.di.scope.ActivityScope;
import com.sytevo.emerchant.ui.fragment.account.AccountFragment;
import com.sytevo.emerchant.ui.fragment.base.BaseFragment;
import com.sytevo.emerchant.ui.fragment.customer.CustomerFragment;
import com.sytevo.emerchant.ui.fragment.feedback.FeedbackFragment;
import com.sytevo.emerchant.ui.fragment.history.HistoryFragment;
import com.sytevo.emerchant.ui.fragment.report.ReportFragment;
import com.sytevo.emerchant.ui.fragment.upcoming.UpcomingFragment;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = {
                AppComponent.class
        }
)


public interface FragmentComponent extends AppComponent{
    void inject(BaseFragment baseFragment);
    void inject(AccountFragment accountFragment);
    void inject(FeedbackFragment feedbackFragment);
    void inject(CustomerFragment customerFragment);
    void inject(UpcomingFragment upcomingFragment);
    void inject(ReportFragment reportFragment);
    void inject(HistoryFragment historyFragment);
}
