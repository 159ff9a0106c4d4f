package com.qualaro.ksbapp.utils;

import android.content.ContentValues;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableColTitle;
import com.qualaro.ksbapp.model.TableRow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Builds UITable data from server JSON: the head row from the column definitions saved in
 * TableColAPP, rows from a JSON array, footer totals, and an Excel export of a table.
 * A column with AllowSummary "0" is summed in the footer; "3" counts the rows.
 */
public class TableUtilsNew {
    private static final DecimalFormat dfm = new DecimalFormat("#.##");

    public TableRow HeadTitle = new TableRow();
    public ArrayList<TableRow> mData = new ArrayList<>();
    public HashMap<Integer, Double> hashMap = new HashMap<>();

    /**
     * Saves the server's column definitions (a JSON array of TableColTitle) for procName into
     * TableColAPP, keeping columns saved before as they are (the user's order and visibility from
     * AutoTableSortSettingActivity), then builds HeadTitle from the shown columns (ShowType 0) in
     * OrderID order.
     */
    public void CreateTitle(String result, String procName) {
        SqliteDBAcces db = ConstValues.getInstance().DBAccess;
        String sql = String.format("SELECT * FROM TableColAPP WHERE FromProc='%s' order by OrderID",
                procName.replace("'", "''"));
        ArrayList<String> saved = new ArrayList<>();
        for (TableColTitle col : db.Query(sql, TableColTitle.class)) {
            saved.add(col.getColName());
        }
        for (TableColTitle col : JSON.parseArray(result, TableColTitle.class)) {
            if (saved.contains(col.getColName())) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("GUID", UUID.randomUUID().toString());
            values.put("ColName", col.getColName());
            values.put("ColCaption", col.getColCaption());
            values.put("AllowSummary", col.getAllowSummary());
            values.put("ColFormat", col.getColFormat());
            values.put("ColColor", col.getColColor());
            values.put("OrderID", col.getOrderID());
            values.put("LastUpdate", col.getLastUpdate());
            values.put("FromProc", procName);
            values.put("ShowType", col.getShowType());
            db.Insert("TableColAPP", values);
        }
        HeadTitle = new TableRow();
        for (TableColTitle col : db.Query(sql, TableColTitle.class)) {
            if (col.getShowType() == 0) {
                int color = TextUtils.isEmpty(col.getColColor()) ? Color.BLACK : Color.parseColor(col.getColColor());
                HeadTitle.AddColum(new TableCell(col.getColCaption(), col.getColName(), col.getAllowSummary(),
                        color, Color.WHITE));
            }
        }
    }

    /**
     * Turns a JSON array of records into mData, one cell per column of headTitle (HeadTitle when
     * null) taken from the field named by the column's DBField, and fills hashMap with the totals.
     * Summed columns show "#.##" and 0 as empty; each row keeps its JSONObject as Tag.
     */
    public void Conver2TableRow(String result, TableRow headTitle) {
        TableRow head = headTitle != null ? headTitle : HeadTitle;
        JSONArray array = JSON.parseArray(result);
        mData = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            TableRow row = new TableRow();
            row.RowIndex = i;
            row.Tag = json;
            for (TableCell title : head.Colums) {
                String value = json.getString(title.DBField);
                if (value == null) {
                    value = "";
                } else if (title.IsNumber || title.AllowSummary.equals("0")) {
                    double number = TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
                    value = number == 0 ? "" : dfm.format(number);
                }
                row.AddColum(new TableCell(value, title.DBField, title.AllowSummary, title.TextColor, Color.WHITE));
            }
            mData.add(row);
        }
        hashMap = GetBottomTotlal(mData, head);
    }

    /** Footer values by column index: sums of summed columns (unparsable values skipped), row counts. */
    public static HashMap<Integer, Double> GetBottomTotlal(ArrayList<TableRow> rows, TableRow headTitle) {
        HashMap<Integer, Double> totals = new HashMap<>();
        for (int i = 0; i < headTitle.Count(); i++) {
            TableCell title = headTitle.getCell(i);
            if (title.AllowSummary.equals("3")) {
                totals.put(i, (double) rows.size());
            } else if (title.IsNumber || title.AllowSummary.equals("0")) {
                double sum = 0;
                for (TableRow row : rows) {
                    try {
                        String value = row.getCell(i).Value;
                        sum += TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
                    } catch (NumberFormatException ignored) {
                    }
                }
                totals.put(i, sum);
            }
        }
        return totals;
    }

    /**
     * Writes the table as an Excel (XML Spreadsheet) file fileName.xls under ConstValues.RootPath:
     * head row, data rows and, with totals, a footer row starting with 合计. Returns the file's
     * path, or "" when it could not be written.
     */
    public static String ExportExcel(ArrayList<TableRow> rows, TableRow headTitle,
                                     HashMap<Integer, Double> totals, String fileName, String sheetName) {
        File file = new File(ConstValues.RootPath, fileName + ".xls");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
                    + " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n<Worksheet ss:Name=\""
                    + xml(sheetName) + "\"><Table>\n");
            writeRow(w, headTitle.Colums);
            for (TableRow row : rows) {
                writeRow(w, row.Colums);
            }
            if (totals != null && !totals.isEmpty()) {
                ArrayList<String> footer = new ArrayList<>();
                for (int i = 0; i < headTitle.Count(); i++) {
                    Double value = totals.get(i);
                    footer.add(value != null ? dfm.format(value) : i == 0 ? "合计" : "");
                }
                writeRow(w, footer);
            }
            w.write("</Table></Worksheet></Workbook>\n");
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void writeRow(Writer w, List<?> cells) throws IOException {
        w.write("<Row>");
        for (Object cell : cells) {
            w.write("<Cell><Data ss:Type=\"String\">" + xml(String.valueOf(cell)) + "</Data></Cell>");
        }
        w.write("</Row>\n");
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
