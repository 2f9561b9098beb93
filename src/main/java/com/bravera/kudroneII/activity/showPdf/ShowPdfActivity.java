/*
 * Shows one bundled PDF, chosen from the intent and the system language. onCreate binds views and
 * reads the document type from the intent's int extra. afterViews then maps type and locale to an
 * asset file name and passes it to displayFromAsset. displayFromAsset loads the file into the
 * PDFView, with this activity as page-change and load listener. onPageChanged records the current
 * page in pageNumber, which displayFromAsset uses as the starting page.
 */
package com.bravera.kudroneII.activity.showPdf;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.SwipeBackActivityBase;
import com.bravera.kudroneII.utils.LocaleUtils;

public class ShowPdfActivity extends SwipeBackActivityBase implements OnPageChangeListener, OnLoadCompleteListener {

    /**
     * Key of the int intent extra that carries one of the TYPE_ constants below, not a file name.
     */
    public static final String ASSET_PDF_KEY = "show_asset_pdf_name";
    public static final int TYPE_SHOW_INIT = 0;
    public static final int TYPE_SHOW_GUIDE = 1;
    public static final int TYPE_SHOW_SAFETY = 2;
    public static final int TYPE_SHOW_EMERGENCY = 3;
    public static final int TYPE_SHOW_CONTACT = 4;
    public static final int TYPE_SHOW_POLICY = 5;
    public static final int TYPE_SHOW_TASK = 6;
    public static final int TYPE_MUST_SEE = 7;
    Integer pageNumber = 0;
    int showType = TYPE_SHOW_INIT;
    String pdfFileName;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        ButterKnife.bind(this);
        // A missing extra yields TYPE_SHOW_INIT, which no branch maps to a file, so the activity
        // ends up showing the error toast.
        showType = getIntent().getIntExtra(ASSET_PDF_KEY, TYPE_SHOW_INIT);
        afterViews();
    }


    /**
     * Picks pdfFileName from the locale, then from the document type; types with no case, such as
     * TYPE_SHOW_INIT or TYPE_MUST_SEE, leave it null. The default branch sits between the two
     * locale cases, but every branch ends in break, so its position does not change the result.
     * For example, the Japanese locale with TYPE_SHOW_SAFETY yields FlySafetyJA.pdf, and any other
     * unmatched locale value yields FlySafetyEN.pdf.
     */
    void afterViews() {

        // 1 = Chinese, 3 = Japanese, anything else falls back to English
        switch (LocaleUtils.getSystemLocale(this)) {
            case LocaleUtils.LOCALE_ZH:
                switch (showType) {
                    case TYPE_SHOW_GUIDE:
                        pdfFileName = "GuideCN_9611M.pdf";
                        break;
                    case TYPE_SHOW_TASK:
                        pdfFileName = "TaskDescriptionCN_9611M.pdf";
                        break;
                    case TYPE_SHOW_SAFETY:
                        pdfFileName = "FlySafetyCN_9611M.pdf";
                        break;
                    case TYPE_SHOW_EMERGENCY:
                        pdfFileName = "FlightEmergencyCN_9611M.pdf";
                        break;
                    case TYPE_SHOW_CONTACT:
                        pdfFileName = "ContactUsCN.pdf";
                        break;
                    case TYPE_SHOW_POLICY:
                        pdfFileName = "PrivacyPolicyCN.pdf";
                        break;
                }
                break;
            default:
                switch (showType) {
                    case TYPE_SHOW_GUIDE:
                        pdfFileName = "GuideEN.pdf";
                        break;
                    case TYPE_SHOW_TASK:
                        pdfFileName = "TaskDescriptionEN_9611M.pdf";
                        break;
                    case TYPE_SHOW_SAFETY:
                        pdfFileName = "FlySafetyEN.pdf";
                        break;
                    case TYPE_SHOW_EMERGENCY:
                        pdfFileName = "FlightEmergencyEN_9611M.pdf";
                        break;
                    case TYPE_SHOW_CONTACT:
                        pdfFileName = "ContactUsEN.pdf";
                        break;
                    case TYPE_SHOW_POLICY:
                        pdfFileName = "PrivacyPolicyEN.pdf";
                        break;
                }
                break;
            case LocaleUtils.LOCALE_JA:
                switch (showType) {
                    case TYPE_SHOW_GUIDE:
                        pdfFileName = "GuideJA.pdf";
                        break;
                    case TYPE_SHOW_TASK:
                        pdfFileName = "TaskDescriptionJA.pdf";
                        break;
                    case TYPE_SHOW_SAFETY:
                        pdfFileName = "FlySafetyJA.pdf";
                        break;
                    case TYPE_SHOW_EMERGENCY:
                        pdfFileName = "FlightEmergencyJA.pdf";
                        break;
                    case TYPE_SHOW_CONTACT:
                        pdfFileName = "ContactUsJA.pdf";
                        break;
                    case TYPE_SHOW_POLICY:
                        pdfFileName = "PrivacyPolicyJA.pdf";
                        break;
                }
                break;
        }

        // Both a null and an empty name fall to the toast; only a non-empty name is loaded from
        // the app's assets.
        if (pdfFileName != null && pdfFileName.length() > 0) {
            displayFromAsset(pdfFileName);
        } else {
            showShortToast("Data Error!");
        }

    }

    private void displayFromAsset(String assetFileName) {
        // Opens at pageNumber, which is still 0 here because afterViews runs from onCreate before
        // any page change. Annotations are rendered, and DefaultScrollHandle adds a scroll handle
        // to the view.
        pdfView.fromAsset(assetFileName)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }

    /**
     * Required by OnLoadCompleteListener; nothing is done with the page count.
     */
    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
    }

    /**
     * Bound to the iv_back view through ShowPdfActivity$$ViewBinder; closes this activity.
     */
    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }
}
