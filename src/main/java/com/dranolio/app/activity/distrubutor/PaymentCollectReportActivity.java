package com.dranolio.app.activity.distrubutor;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolio.app.adapter.distributor.PaymentCollectReportAdapter;
import com.dranolio.app.model.distributor.PaymentCollectReport;

import java.util.List;

import retrofit2.Call;

/**
 * The payments collected from the users under this one between two dates.
 */
public class PaymentCollectReportActivity extends DistributorReportActivity<PaymentCollectReport, PaymentCollectReport.CollectReportData> {

    @Override
    protected String title() {
        return "Collection Book";
    }

    @Override
    protected boolean byMonth() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<PaymentCollectReport.CollectReportData> rows) {
        return new PaymentCollectReportAdapter(this, rows);
    }

    @Override
    protected Call<PaymentCollectReport> call(String from, String to) {
        return apiInterface.getPaymentCollectionReport(prefManager.getLoginMobile(), prefManager.getLoginPassword(), "", from, to);
    }

    @Override
    protected int statusCode(PaymentCollectReport body) {
        return body.getStatusCode();
    }

    @Override
    protected String message(PaymentCollectReport body) {
        return body.getMessage();
    }

    @Override
    protected List<PaymentCollectReport.CollectReportData> rows(PaymentCollectReport body) {
        return body.getDataList();
    }
}
