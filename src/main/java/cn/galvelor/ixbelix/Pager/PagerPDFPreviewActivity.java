/*
 * Lists the PDF types of the paper held in the static previewPaper and opens the chosen one by
 * handing its URL to an app that views PDFs.
 */
package cn.galvelor.ixbelix.Pager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.exam.model.paper.ExamPaper;

import cn.galvelor.ixbelix.Base.BaseActivity;
import cn.galvelor.ixbelix.R;

/**
 * 试卷PDF: the paper's PDFs, each opened in the system's PDF viewer.
 */
public class PagerPDFPreviewActivity extends BaseActivity {

    /**
     * Must be set before this activity starts, since onCreate reads it straight away.
     */
    public static ExamPaper previewPaper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pdf_preview);

        TextView nameView = findViewById(R.id.pdf_pager_name);
        nameView.setText(previewPaper.getName());

        ListView typeList = findViewById(R.id.pdf_type_list);
        typeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, previewPaper.getPdfTypeNames()));
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The row position is used as the PDF index, so getPdfTypeNames and getPdfUrl must
                // list the PDFs in the same order.
                intent.setDataAndType(Uri.parse(previewPaper.getPdfUrl(position)), "application/pdf");
                startActivity(intent);
            }
        });
    }
}
