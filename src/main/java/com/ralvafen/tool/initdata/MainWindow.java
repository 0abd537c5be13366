/*
 * Runs a desktop window that loads a configuration file, shows its folders and data sets as a
 * checkable tree, previews the tables of a selected data set, and exports checked data sets to SQL
 * and Excel files. The constructor builds every widget, then may call loadConfig with the path
 * remembered from the last run. loadConfig replaces mainConfig and root, rebuilds the tree and
 * sets configLoaded, which the tree's selection handler checks before previewing. The Export
 * button walks the checked items, removes duplicate data sets by config file name, and exports
 * each one while advancing the progress bar. main runs the event loop until the shell is disposed,
 * then disposes the display.
 */
package com.ralvafen.tool.initdata;

import com.ralvafen.tool.initdata.internal.DBTable;
import com.ralvafen.tool.initdata.internal.DataSet;
import com.ralvafen.tool.initdata.internal.DataSetNode;
import com.ralvafen.tool.initdata.internal.Env;
import com.ralvafen.tool.initdata.internal.MainConfig;
import com.ralvafen.tool.initdata.internal.TableExport;
import com.ralvafen.tool.initdata.internal.TreeNode;
import com.ralvafen.tool.initdata.internal.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class MainWindow {
    private static Logger logger = Logger.getLogger(MainWindow.class);
    /**
     * Field initializers run in textual order, so the display exists before the shell on the next
     * lines is created on it.
     */
    Display display = new Display();
    /**
     * When true, showError and showWarning skip their dialogs; showError still increments
     * errorCount.
     */
    boolean isNotShowErrorMessageDialog = false;
    int errorCount = 0;
    Shell shell = new Shell(display);
    Tree tree;
    /**
     * Gates the tree selection handler; loadConfig resets it first and sets it only after the tree
     * is rebuilt.
     */
    boolean configLoaded = false;//config file loaded
    ProgressBar bar;
    Table table;
    MainConfig mainConfig;
    TreeNode root;
    /**
     * Each widget ending in 0 holds a fixed caption, and its partner ending in 1 holds the value
     * that loadConfig, fillTableData or the export fills in.
     */
    Label dataSetName0;
    Label dataSetName1;
    Label masterTable0;
    Label masterTable1;
    Label configFile0;
    Label configFile1;
    Label dbUser0;
    Label dbUser1;
    Label dbUrl0;
    Label dbUrl1;
    Label sqlExportDir0;
    Label sqlExportDir1;
    Label excelExportDir0;
    Label excelExportDir1;
    Label exportStatus;
    Label totalDataSet0;
    Label totalDataSet1;
    /**
     * Key under which the last loaded config path is stored in the user's Java preferences.
     */
    private static final String preferences_key_last_config = "Last Config File";

    /**
     * Fills the top level of the tree from the root's sub nodes; unlike the TreeItem overload, it
     * adds no items for the root's own data sets.
     */
    private void addTreeSubNode(TreeNode pParenetNode, Tree pTree) {
        ArrayList subNodes = pParenetNode.getSubNodes();
        for (int i = 0; i < subNodes.size(); i++) {
            TreeNode subNode = (TreeNode) subNodes.get(i);
            TreeItem item = new TreeItem(pTree, SWT.NULL);
            item.setText(subNode.getNodeName());
            item.setData(subNode);
            // Recursion continues through the TreeItem overload, which also adds data set leaves.
            addTreeSubNode(subNode, item);
        }
    }

    /**
     * Every item stores its model object with setData, so the selection handler and the export can
     * tell a TreeNode folder from a DataSetNode leaf. Sub nodes are added before data sets, so
     * under any parent the folders come first.
     */
    private void addTreeSubNode(TreeNode pParenetNode, TreeItem pTreeItem) {
        ArrayList subNodes = pParenetNode.getSubNodes();
        for (int i = 0; i < subNodes.size(); i++) {
            TreeNode subNode = (TreeNode) subNodes.get(i);
            TreeItem item = new TreeItem(pTreeItem, SWT.NULL);
            item.setText(subNode.getNodeName());
            item.setData(subNode);
            addTreeSubNode(subNode, item);
        }
        // Data sets are leaves: they get an item but no recursion.
        ArrayList<DataSetNode> dataSets = pParenetNode.getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            DataSetNode dataSet = dataSets.get(i);
            TreeItem item = new TreeItem(pTreeItem, SWT.NULL);
            item.setText(dataSet.getName());
            item.setData(dataSet);
        }
    }

    protected void loadConfig(final String pConfigFileName) {
        // Reset first so that a failed load leaves the selection handler inactive instead of
        // previewing from a half-built config.
        configLoaded = false;
        try {
            logger.info("load config");
            mainConfig = new MainConfig(pConfigFileName, null);
            root = mainConfig.getRootNode();
            // For example, a root node named Init and the file /cfg/MainConfig.xml give the title
            // "Init (/cfg/MainConfig.xml)".
            shell.setText(root.getNodeName() + " (" + pConfigFileName + ")");
            Env env = mainConfig.getEnv();
            dbUser1.setText(env.getSrcDbUsername());
            dbUrl1.setText(env.getSrcDBUrl());
            excelExportDir1.setText(env.getExcelExportDir());
            sqlExportDir1.setText(env.getSqlExportDir());

            // Old items are removed so a second load does not append to the previous config's
            // tree.
            tree.removeAll();
            addTreeSubNode(root, tree);
            // The flag and the saved path are set before the connection test, so a connection
            // failure shows an error but keeps the new tree active and the path remembered.
            configLoaded = true;
            //save preferences
            Preferences userData = Preferences.userNodeForPackage(this.getClass());
            // Stored per user under this class's package node; initPreferences reads it back at
            // the next start.
            userData.put(preferences_key_last_config, pConfigFileName);
            //test connection
            mainConfig.getEnv().getConnection();

        } catch (Exception e) {
            // Any exception, including one from the MainConfig constructor, ends in a single error
            // dialog; fields assigned before the failure keep their new values.
            e.printStackTrace();
            showError("Error when load config file:" + e.getMessage());
        }
    }

    private void initTree() throws Exception {
        // SWT.CHECK gives each item a checkbox; the checked state drives the export, while the
        // selected item drives the preview.
        tree = new Tree(shell, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL); //tree of config nodes and data sets
        tree.setBounds(new Rectangle(5, 5, 300, 710));
        tree.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                try {
                    // Toggling a checkbox also fires SWT.Selection for that item, so checking a
                    // box reloads the preview too. A data set item fills the table; any other item
                    // clears it.
                    if (configLoaded && event.type == SWT.Selection) {
                        Object data = event.item.getData();
                        if (data != null && data instanceof DataSetNode) {
                            MainWindow.this.fillTableData((DataSetNode) data);
                        } else {
                            MainWindow.this.clearTableData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError("Error when handle select event:" + e.getMessage());
                }
            }
        });
        tree.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL |
            GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL |
            GridData.GRAB_VERTICAL));

        tree.removeAll();
    }

    /**
     * Counts every error, even when the dialog is suppressed; MessageBox.open blocks until the
     * user closes the dialog.
     */
    private void showError(String message) {
        errorCount++;
        if (!isNotShowErrorMessageDialog) {
            MessageBox messageBox = new MessageBox(shell, SWT.OK |
                SWT.ICON_ERROR);
            messageBox.setText("Error");
            messageBox.setMessage(message);
            messageBox.open();
        }
    }

    private void showWarning(String message) {
        if (!isNotShowErrorMessageDialog) {
            MessageBox messageBox = new MessageBox(shell,
                SWT.OK | SWT.ICON_WARNING);
            messageBox.setText("Warning");
            messageBox.setMessage(message);
            messageBox.open();
        }
    }

    /**
     * Unlike showError and showWarning, this dialog ignores isNotShowErrorMessageDialog and is
     * always shown.
     */
    private void showInfo(String message) {
        MessageBox messageBox = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
        messageBox.setText("Info");
        messageBox.setMessage(message);
        messageBox.open();
    }

    /**
     * Places the labels at fixed pixel bounds on the shell: captions at x=320 and value boxes at
     * x=410, or x=420 for the data set total. The value boxes start empty.
     */
    private void initLabel() {
        dbUser0 = new Label(shell, SWT.NULL);
        dbUser0.setText("DB User:");
        dbUser0.setBounds(320, 15, 80, 20);
        dbUser1 = new Label(shell, SWT.BORDER);
        dbUser1.setText("");
        dbUser1.setBounds(410, 15, 200, 20);

        dbUrl0 = new Label(shell, SWT.NULL);
        dbUrl0.setText("DB URL :");
        dbUrl0.setBounds(630, 15, 80, 20);
        dbUrl1 = new Label(shell, SWT.BORDER);
        dbUrl1.setText("");
        dbUrl1.setBounds(730, 15, 290, 20);

        sqlExportDir0 = new Label(shell, SWT.NULL);
        sqlExportDir0.setText("SQL Export Dir:");
        sqlExportDir0.setBounds(320, 40, 80, 20);
        sqlExportDir1 = new Label(shell, SWT.BORDER);
        sqlExportDir1.setText("");
        sqlExportDir1.setBounds(410, 40, 610, 20);

        excelExportDir0 = new Label(shell, SWT.NULL);
        excelExportDir0.setText("Excel Export Dir:");
        excelExportDir0.setBounds(320, 65, 80, 20);
        excelExportDir1 = new Label(shell, SWT.BORDER);
        excelExportDir1.setText("");
        excelExportDir1.setBounds(410, 65, 610, 20);

        dataSetName0 = new Label(shell, SWT.NULL);
        dataSetName0.setText("Data Set Name:");
        dataSetName0.setBounds(320, 115, 80, 20);
        dataSetName1 = new Label(shell, SWT.BORDER);
        dataSetName1.setText("");
        dataSetName1.setBounds(410, 115, 200, 20);

        configFile0 = new Label(shell, SWT.NULL);
        configFile0.setText("Data Set Config:");
        configFile0.setBounds(320, 140, 80, 20);
        configFile1 = new Label(shell, SWT.BORDER);
        configFile1.setText("");
        configFile1.setBounds(410, 140, 610, 20);

        totalDataSet0 = new Label(shell, SWT.NULL);
        totalDataSet0.setText("Total DataSets:");
        totalDataSet0.setBounds(320, 625, 80, 20);
        totalDataSet1 = new Label(shell, SWT.BORDER);
        totalDataSet1.setText("");
        totalDataSet1.setBounds(420, 625, 50, 20);
    }

    private void initTable() {
        table = new Table(shell, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        table.setBounds(new Rectangle(310, 175, 710, 400)); //table of the selected data set's tables
        // These nine titles must stay in the same order as the pos++ sequence in fillTableData,
        // which writes column 0 through 8.
        String[] titles = {"Table Name", "Master Table", "FK Column", "Delete",
            "Update", "Insert", "Condition", "Ignore Columns", "UserID Columns"
        };
        for (int i = 0; i < titles.length; i++) {
            TableColumn column = new TableColumn(table, SWT.NULL);
            column.setText(titles[i]);
        }
        // A blank row is added so the table shows an empty grid, the same state clearTableData
        // restores.
        TableItem tableItem = new TableItem(table, SWT.NULL);
        for (int i = 0; i < table.getColumnCount(); i++) {
            tableItem.setText(i, "");
            table.getColumn(i).pack();
        }
        shell.layout();
    }

    /**
     * Tree, labels and table must exist before initPreferences, because loadConfig writes to them;
     * the shell opens last, so a remembered config is already shown when the window appears.
     */
    public MainWindow() throws Exception {
        shell.setMaximized(true);
        shell.setText("Init Data Export");
        initTree();
        initLabel();
        initTable();
        initButton();
        initProgressBar();
        initPreferences();
        shell.open();
    }

    protected void doEventLoop() {
        // readAndDispatch returns false when no event is waiting, and the thread then sleeps until
        // one arrives; the loop ends once the Exit button or the window frame closes the shell.
        while (!shell.isDisposed()) { //SWT Main Message Loop
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    /**
     * Called after the event loop so the display's native resources are released only once the
     * shell is gone.
     */
    protected void doDisplayDispose() {
        display.dispose();
    }

    private void initPreferences() {
        Preferences userData = Preferences.userNodeForPackage(this.getClass());
        // The empty-string default means no path was saved; the existence check skips a remembered
        // file that has since been moved or deleted.
        String lastConfigFile = userData.get(preferences_key_last_config, "");
        if (lastConfigFile != null && !"".equals(lastConfigFile)) {
            File f = new File(lastConfigFile);
            if (f.exists()) {
                loadConfig(lastConfigFile);
            }
        }

    }

    /**
     * The bar's maximum is set per export run in exportSQLExcel.
     */
    private void initProgressBar() {
        exportStatus = new Label(shell, SWT.NULL);
        exportStatus.setText("Export Progress:");
        exportStatus.setBounds(320, 600, 80, 20);

        bar = new ProgressBar(shell, SWT.SMOOTH);
        bar.setBounds(420, 600, 600, 20);
    }

    /**
     * Collects checked items from the whole tree in depth-first pre-order. Each item's checked
     * state is independent, so a checked folder and a checked data set under it are both returned;
     * exportSQLExcel removes the duplicates.
     */
    private ArrayList<TreeItem> getCheckedTreeNode(Tree tree) {
        ArrayList<TreeItem> checkedItems = new ArrayList<TreeItem>();
        TreeItem[] selectedItems = tree.getItems();
        if (selectedItems != null) {
            for (int i = 0; i < selectedItems.length; i++) {
                if (selectedItems[i].getChecked()) {
                    checkedItems.add(selectedItems[i]);
                }
                checkedItems.addAll(getCheckedTreeNode(selectedItems[i]));
            }
        }
        return checkedItems;
    }

    /**
     * Same walk below one item; a leaf returns an empty array from getItems, which ends the
     * recursion.
     */
    private ArrayList<TreeItem> getCheckedTreeNode(TreeItem treeItem) {
        ArrayList<TreeItem> checkedItems = new ArrayList<TreeItem>();
        TreeItem[] selectedItems = treeItem.getItems();
        if (selectedItems != null) {
            for (int i = 0; i < selectedItems.length; i++) {
                if (selectedItems[i].getChecked()) {
                    checkedItems.add(selectedItems[i]);
                }
                checkedItems.addAll(getCheckedTreeNode(selectedItems[i]));
            }
        }
        return checkedItems;
    }

    private void exportSQLExcel() {
        try {
            ArrayList<TreeItem> selectedItems = getCheckedTreeNode(tree);
            if (selectedItems.size() == 0) {
                showWarning("Not item selected!");
                return;
            }
            // A put with an existing key replaces the entry, so a data set reached both as a
            // checked leaf and through a checked folder is exported once. HashMap iteration order
            // is unspecified, so the export order need not match the tree.
            HashMap<String, DataSetNode> dataSetNodes = new HashMap<String, DataSetNode>();//keyed by config file name to remove duplicate datasets
            for (int i = 0; i < selectedItems.size(); i++) {
                Object obj = selectedItems.get(i).getData();
                // An unbound or unknown item aborts before anything is exported.
                if (obj == null) {
                    showError("No TreeNode or DataSet bind to TreeItem:" +
                        selectedItems.get(i).getText());
                    return;
                } else if (obj instanceof DataSetNode) {
                    DataSetNode node = (DataSetNode) obj;
                    dataSetNodes.put(node.getConfigFileName(), node);
                } else if (obj instanceof TreeNode) {
                    // A checked folder contributes every data set that mainConfig finds under it.
                    ArrayList<DataSetNode> subDataSetNodes = mainConfig.getAllDataSetFromTreeNode( (TreeNode) obj);
                    for (DataSetNode node : subDataSetNodes) {
                        dataSetNodes.put(node.getConfigFileName(), node);
                    }
                } else {
                    showError("invalid bind object(" + obj.getClass().getName() +
                        ") for TreeItem:" + selectedItems.get(i).getText());
                    return;
                }
            }

            // Reached when only folders without data sets are checked.
            if (dataSetNodes.size() == 0) {
                showWarning("Not DataSet selected!");
                return;
            }
            // For example, three data sets give a range of 0 to 3, advanced by one after each data
            // set's two files are written.
            bar.setMaximum(dataSetNodes.size());
            bar.setSelection(0);
            totalDataSet1.setText("" + dataSetNodes.size());
            for (DataSetNode datasetNode : dataSetNodes.values()) {
                // Each data set is read fresh from the database with the global user id replace
                // info, the same way fillTableData builds its preview.
                DataSet dataset = new DataSet(mainConfig.getEnv().getConnection(),
                    datasetNode.getName(), datasetNode.getFullName(),
                    datasetNode.getConfigFileName(),
                    mainConfig.getGlobalUserIDReplaceInfo(), null);
                TableExport tableExport = new TableExport(dataset.getTables(),
                    mainConfig.getEnv().getConnection());
                // The directory is plain string concatenation of the export dir and the parent
                // node string, so any path separator must come from those values.
                tableExport.export2SQL(mainConfig.getEnv().getSqlExportDir() +
                    datasetNode.getParentNodeAsString(), datasetNode.getName() + ".sql");
                tableExport.export2Excel(mainConfig.getEnv().getExcelExportDir() +
                    datasetNode.getParentNodeAsString(), datasetNode.getName() + ".xls");
                // The whole export runs inside the button handler on the UI thread, so the window
                // handles no other events until it returns.
                bar.setSelection(bar.getSelection() + 1);
            }
            showInfo("Done. " + dataSetNodes.size() +
                " dataset exported to SQL script.");
        } catch (Exception e) {
            // A failure stops the remaining data sets; files already written stay, and the bar
            // remains where it stopped.
            e.printStackTrace();
            showError("Error while export SQL:" + e.getMessage());
        }

    }

    private void initButton() {
        Button button = new Button(shell, SWT.PUSH);
        button.setText("Export");
        button.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                exportSQLExcel();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        button.setBounds(320, 680, 80, 26);  //export SQL and excel button
        Button loadConfigButton = new Button(shell, SWT.PUSH);
        loadConfigButton.setText("Load Configuration");
        loadConfigButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                FileDialog dialog = new FileDialog(shell, SWT.OPEN);
                // The filter matches only files named exactly MainConfig.xml.
                String[] filterExt = {"MainConfig.xml"};
                dialog.setFilterExtensions(filterExt);
                // open returns null when the dialog is cancelled, in which case no config is
                // loaded.
                String file = dialog.open();
                shell.setToolTipText(file);
                if (file != null) {
                    loadConfig(file);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        loadConfigButton.setBounds(750, 680, 130, 26);

        Button exitBtn = new Button(shell, SWT.PUSH);
        exitBtn.setText("Exit");
        exitBtn.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // Closing disposes the shell, which ends doEventLoop in main.
                shell.close();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        exitBtn.setBounds(900, 680, 80, 26);

    }

    /**
     * Rebuilds the data set from its config file and the database on each selection, then lists
     * one row per table.
     */
    protected void fillTableData(DataSetNode pDataSetNode) throws Exception {
        DataSet dataset = new DataSet(mainConfig.getEnv().getConnection(),
            pDataSetNode.getName(),
            pDataSetNode.getFullName(), pDataSetNode.getConfigFileName(),
            mainConfig.getGlobalUserIDReplaceInfo(),
            null);
        ArrayList tables = dataset.getTables();
        // An empty data set falls back to clearTableData, which leaves one blank row.
        if (tables.size() > 0) {
            table.removeAll();
            for (int i = 0; i < tables.size(); i++) {
                // pos restarts at 0 for each row, so each value lands in the column whose title
                // has the same index.
                int pos = 0;
                DBTable dbTable = (DBTable) tables.get(i);
                TableItem tableItem = new TableItem(table, SWT.NULL);
                tableItem.setText(pos++, Utils.trim(dbTable.getTableName()));
                tableItem.setText(pos++,
                    Utils.trim(dbTable.getMasterTableName()));// Master Table
                tableItem.setText(pos++,
                    Utils.trim(dbTable.getFkColumn2MasterTable()));
                // The delete, update and insert values are turned into text by string
                // concatenation.
                tableItem.setText(pos++, "" + dbTable.getDelete());
                tableItem.setText(pos++, "" + dbTable.getUpdate());
                tableItem.setText(pos++, "" + dbTable.getInsert());
                tableItem.setText(pos++,
                    Utils.trim(dbTable.getSelfFilterCondition()));// condition
                tableItem.setText(pos++, Utils.trim(dbTable.getIgnoreColumnsStr()));
                tableItem.setText(pos++, Utils.trim(dbTable.getUserIdColumnsStr()));
            }
        } else {
            clearTableData();
        }
        // Columns are repacked so their widths fit the new content.
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumn(i).pack();
        }
        // The name labels are updated even when the data set has no tables.
        dataSetName1.setText(pDataSetNode.getName());
        configFile1.setText(pDataSetNode.getConfigFileName());
    }

    private void clearTableData() {
        table.removeAll();
        // As in initTable, a single blank row is left so the empty grid still shows and each
        // column packs to its header width.
        TableItem tableItem = new TableItem(table, SWT.NULL);
        for (int i = 0; i < table.getColumnCount(); i++) {
            tableItem.setText(i, "");
            table.getColumn(i).pack();
        }

    }

    /**
     * Any exception from building the window propagates out of main, before the event loop starts.
     */
    public static void main(String[] args) throws Exception {
        MainWindow window = new MainWindow();
        window.doEventLoop();
        window.doDisplayDispose();
    }
}
