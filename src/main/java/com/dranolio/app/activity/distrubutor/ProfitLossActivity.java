/*
 * Plugs the profit-and-loss report into DistributorReportActivity by overriding its hooks. These
 * supply a title, a flag marking the period as a month, the request, readers for the reply's
 * status code, message and row list, and the adapter that shows those rows. The fields
 * apiInterface and prefManager come from that base class.
 */
package com.dranolio.app.activity.distrubutor;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.adapter.distributor.ProfitLossAdapter;
import com.dranolio.app.model.distributor.ProfitLoss;

import java.util.List;

import retrofit2.Call;

/**
 * The day-by-day commission, surcharge and net profit of the month.
 */
public class ProfitLossActivity extends DistributorReportActivity<ProfitLoss, ProfitLoss.ProfitLossData> {

    @Override
    protected String title() {
        return "Profit & Loss Statement";
    }

    @Override
    protected boolean byMonth() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<ProfitLoss.ProfitLossData> rows) {
        return new ProfitLossAdapter(this, rows);
    }

    /**
     * Only the from value goes into the request, together with the stored login mobile and
     * password; to is not sent.
     */
    @Override
    protected Call<ProfitLoss> call(String from, String to) {
        return apiInterface.getProfitLoss(prefManager.getLoginMobile(), prefManager.getLoginPassword(), from);
    }

    @Override
    protected int statusCode(ProfitLoss body) {
        return body.getStatusCode();
    }

    @Override
    protected String message(ProfitLoss body) {
        return body.getMessage();
    }

    @Override
    protected List<ProfitLoss.ProfitLossData> rows(ProfitLoss body) {
        return body.getDataList();
    }
}
