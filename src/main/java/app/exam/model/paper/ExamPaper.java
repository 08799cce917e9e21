/*
 * Builds one paper's metadata from a plist Dict, reading its name, description, index and two PDF
 * URLs, and hands its question-bank file to the shared ExamData instance while it is being
 * constructed. The PDF accessors share one index scheme: 0 is the original paper and 1 the
 * detailed one, in the same order as the two labels from getPdfTypeNames.
 */
package app.exam.model.paper;

import app.core.helper.Logger;
import app.exam.model.ExamData;

import cn.longevitysoft.android.xml.plist.domain.Dict;

/**
 * 试卷内容
 */
public class ExamPaper {

    //试卷类型
    public int paperType;

    //试卷名称
    public String name;

    //试卷描述
    public String describe;

    //试卷编号
    public String index;

    //原卷Url
    public String originalPdfUrl;

    //详解PdfUrl
    public String detailPdfUrl;

    //对应的题库文件
    public String examFile;

    public int number;

    public ExamPaper(Dict source,int paperType){
        this.paperType = paperType;
        this.name = source.getConfiguration("name").getValue();
        this.describe = source.getConfiguration("pagerDescribe").getValue();
        // index must be assigned before the bank-file load below, which registers the file under
        // this paper's index.
        this.index = source.getConfiguration("index").getValue();
        this.originalPdfUrl = source.getConfiguration("origialPDFUrl").getValue();
        this.detailPdfUrl = source.getConfiguration("detailPDFUrl").getValue();
        //加载题库文件
        saveExamFile(source.getConfiguration("pagerExamFile").getValue(),this.index);
        Logger.log("试卷描述:"+name+" - "+describe);
    }

    /**
     * 加载当前试卷对应的题库文件
     */
    private void saveExamFile(String pagerExamFile,String pagerIndex){
        ExamData.getInstance().loadFile(pagerExamFile,pagerIndex);
    }

    public String getPdfUrl(int index) {
        // Any index other than 0 or 1 yields null, which getPdfFileName passes on.
        if(index == 0)
            return originalPdfUrl;
        else if(index == 1)
            return detailPdfUrl;
        else
            return null;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFormattedName(){
        // Splits the name between adjacent bracket groups, e.g. "Paper(A)(B)" becomes "Paper(A)"
        // and "(B)" on two lines.
        return name.replace(")(",")\n(");
    }

    public String getPdfFileName(int index)
    {
        String url = getPdfUrl(index);
        if(url == null)
            return null;
        // Takes the text after the last slash, e.g. "files/2/p.pdf" gives "p.pdf"; split drops
        // trailing empty parts, so "files/2/" gives "2".
        String[] urlParts = url.split("/");
        return urlParts[urlParts.length-1];
    }

    public String getIndex() {
        return index;
    }

    /**
     * 获取Pdf类型名称
     * @return Pdf名称列表
     */
    public String[] getPdfTypeNames(){
        // A new array each call, ordered to match getPdfUrl's indexes.
        String[] list = new String[]{
                "原卷",
                "解析卷"
        };
        return list;
    }
}
