/*
 * Plugs the top-retailer ranking into DistributorReportActivity through the same hooks as the
 * other reports: a title, a month period, the request, readers for status, message and rows, and
 * the adapter for those rows. The fields apiInterface and prefManager are inherited from that
 * base.
 */
package com.dranolio.app.activity.distrubutor;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.adapter.distributor.TopRetailerAdapter;
import com.dranolio.app.model.distributor.TopRetailer;

import java.util.List;

import retrofit2.Call;

/**
 * The users under this one ranked by their sales in the month.
 */
public class TopRetailerActivity extends DistributorReportActivity<TopRetailer, TopRetailer.TopRetailerData> {

    @Override
    protected String title() {
        return "Top Retailers";
    }

    @Override
    protected boolean byMonth() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<TopRetailer.TopRetailerData> rows) {
        return new TopRetailerAdapter(this, rows);
    }

    /**
     * Sends the stored login mobile and password with the from value only; to does not reach the
     * request.
     */
    @Override
    protected Call<TopRetailer> call(String from, String to) {
        return apiInterface.getTopRetailer(prefManager.getLoginMobile(), prefManager.getLoginPassword(), from);
    }

    @Override
    protected int statusCode(TopRetailer body) {
        return body.getStatusCode();
    }

    @Override
    protected String message(TopRetailer body) {
        return body.getMessage();
    }

    @Override
    protected List<TopRetailer.TopRetailerData> rows(TopRetailer body) {
        return body.getDataList();
    }
}
