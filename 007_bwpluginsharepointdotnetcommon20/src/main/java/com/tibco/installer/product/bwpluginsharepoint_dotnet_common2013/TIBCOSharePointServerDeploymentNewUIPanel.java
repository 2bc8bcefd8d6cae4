/*
 * Shows a modal installer dialog with one check box that asks whether to deploy the SharePoint
 * solution, and reports how the user left it. The constructor builds the whole layout with
 * absolute positions and takes most of its text from a resource bundle. Next, Back and Cancel each
 * write "NEXT", "BACK" or "CANCEL" into the shared static TIBCODialogUtils.buttonEvent and then
 * hide the dialog. Because the dialog is modal, a setVisible(true) call blocks until one of those
 * handlers hides it. After that, buttonEvent and isDeploy() hold the outcome. Closing the window
 * from its title bar does nothing, so only the buttons can end the wait.
 */
package com.tibco.installer.product.bwpluginsharepoint_dotnet_common2013;

import com.tibco.dialoglibrary.TIBCOBackgroundNewUI;
import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOConstants;
import com.tibco.installer.util.TIBCOMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class TIBCOSharePointServerDeploymentNewUIPanel extends JDialog {
    /**
     * Mirrors the check box. It starts false, matching the unticked box, and changes only through
     * checkBoxActionPerformed.
     */
    private boolean deploy;

    private JPanel dialogPane;
    private TIBCOBackgroundNewUI bannerPanel;
    private JLabel basicPanelBannerLabel;
    private JPanel contentPanel;
    private JLabel topLabel;
    private JCheckBox checkBox;
    private JPanel buttonBar;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton backButton;
    private JLabel productBannerLabel;

    /**
     * Only builds the components, so deploy stays false until the user clicks the check box.
     */
    public TIBCOSharePointServerDeploymentNewUIPanel() {
        initComponents();

    }

    /**
     * Reacts only when the action command is exactly "Next". No action command is set, so Swing
     * uses the button's text from the bundle key TIBCODialogLibrary.okButton.text, and that text
     * must read "Next" for this handler to do anything.
     */
    private void okButtonActionPerformed(final ActionEvent e) {
        if (e.getActionCommand().equals("Next")) {
            boolean isValidated = true;
            // _canExit always returns true, so this path never keeps the dialog open.
            isValidated = _canExit();
            if (isValidated) {
                // buttonEvent is written before the dialog is hidden, so the code that was blocked
                // on the modal dialog already sees the choice when it resumes.
                TIBCODialogUtils.buttonEvent = "NEXT";
                // Disposes the shared help window and clears the static reference, so later code
                // does not reach a disposed window through it.
                if (TIBCODialogUtils.installerHelpPanel != null) {
                    TIBCODialogUtils.installerHelpPanel.dispose();
                    TIBCODialogUtils.installerHelpPanel = null;
                }

                // Hides the dialog without disposing it, which ends the modal wait and keeps this
                // instance and its check box state readable.
                setVisible(false);
            }
        }
    }

    /**
     * Validation step for leaving the page with Next; it accepts every state.
     */
    private boolean _canExit() {
        return true;
    }

    private void cancelButtonActionPerformed(final ActionEvent e) {

        // Like Next, this handler depends on the button text, here from
        // TIBCODialogLibrary.cancelButton.text, being exactly "Cancel".
        if (e.getActionCommand().equals("Cancel")) {
            // A result of 1 means the user declined to cancel
            if (TIBCOMessageDialog.showYesNo(
                    "TIBINS5188041",
                    TIBCOConstants.OPTION_YES) == 1) {
                // The dialog stays visible and buttonEvent is left as it was, so the user stays on
                // this page.
                return;
            }
            // Any answer other than 1 confirms the cancel. Unlike Next and Back, this path leaves
            // TIBCODialogUtils.installerHelpPanel as it is.
            TIBCODialogUtils.buttonEvent = "CANCEL";

            setVisible(false);
        }
    }

    /**
     * Needs the bundle text of the Back button to be exactly "Back". It then records "BACK",
     * closes any shared help window and hides the dialog, with no validation step.
     */
    private void backButtonActionPerformed(final ActionEvent e) {
        if (e.getActionCommand().equals("Back")) {
            TIBCODialogUtils.buttonEvent = "BACK";
            if (TIBCODialogUtils.installerHelpPanel != null) {
                TIBCODialogUtils.installerHelpPanel.dispose();
                TIBCODialogUtils.installerHelpPanel = null;
            }

            setVisible(false);
        }

    }

    /**
     * Has no body. The help button is disabled and hidden when it is built, so a click never
     * reaches this handler.
     */
    private void helpButtonActionPerformed(final ActionEvent e) {
    }

    /**
     * @return the deploy
     */
    public boolean isDeploy() {
        // Meant to be read after the dialog is hidden. It is true only if the check box was ticked
        // at its last toggle.
        return this.deploy;
    }

    /**
     * A JCheckBox fires one action event per click, so deploy always matches the box's state after
     * its most recent change.
     */
    private void checkBoxActionPerformed(final ActionEvent e) {

        // Copies the current selection state, not a toggle, so missed or repeated events cannot
        // push deploy out of step with the box.
        if (this.checkBox.isSelected()) {
            this.deploy = true;
        } else {
            this.deploy = false;
        }
    }

    private void initComponents() {
        // Every bundle key used below must exist. getBundle and getString throw
        // MissingResourceException otherwise, and the constructor then fails.
        final ResourceBundle bundle = ResourceBundle.getBundle("com.tibco.installer.product.genericPanelTemplate.TIBCOSharePointServerDeploymentNewUIPanelResources");
        this.dialogPane = new JPanel();
        this.bannerPanel = new TIBCOBackgroundNewUI();
        this.basicPanelBannerLabel = new JLabel();
        this.contentPanel = new JPanel();
        this.topLabel = new JLabel();
        this.checkBox = new JCheckBox();
        this.buttonBar = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.helpButton = new JButton();
        this.backButton = new JButton();
        this.productBannerLabel = new JLabel();

        // ======== this ========
        setResizable(false);
        // This minimum of 600x420 is below the 785x500 size set at the end, so it only limits the
        // window if the size is reduced later.
        setMinimumSize(new Dimension(600, 420));
        setTitle(bundle.getString("TIBCODialogLibrary.this.title"));
        setName("frameBasic");
        setModal(true);
        // Disables the title-bar close, so every exit passes through a handler that sets
        // buttonEvent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setFont(new Font("Arial", Font.PLAIN, 13));
        setBackground(Color.white);
        final Container contentPane = getContentPane();
        // With a null layout nothing is arranged automatically: every child below needs its own
        // setBounds or it keeps a zero size and stays invisible.
        contentPane.setLayout(null);

        // ======== dialogPane ========
        {
            this.dialogPane.setBorder(new EmptyBorder(12, 12, 12, 12));
            this.dialogPane.setMinimumSize(new Dimension(594, 395));
            this.dialogPane.setMaximumSize(new Dimension(594, 395));
            this.dialogPane.setBackground(Color.white);
            this.dialogPane.setFocusable(false);
            this.dialogPane.setPreferredSize(new Dimension(594, 395));
            this.dialogPane.setFont(new Font("Arial", Font.PLAIN, 13));
            this.dialogPane.setLayout(null);

            // ======== bannerPanel ========
            {
                this.bannerPanel.setFocusable(false);
                this.bannerPanel.setPreferredSize(new Dimension(594, 55));
                this.bannerPanel.setMaximumSize(new Dimension(594, 55));
                this.bannerPanel.setMinimumSize(new Dimension(594, 55));
                this.bannerPanel.setBackground(Color.white);
                this.bannerPanel.setLayout(null);

                // ---- basicPanelBannerLabel ----
                this.basicPanelBannerLabel.setText(bundle.getString("TIBCOBasicPanel.bannerLabel.text"));
                this.basicPanelBannerLabel.setForeground(Color.white);
                this.basicPanelBannerLabel.setLabelFor(this.bannerPanel);
                this.basicPanelBannerLabel.setFont(this.basicPanelBannerLabel.getFont().deriveFont(
                        this.basicPanelBannerLabel.getFont().getStyle() | Font.BOLD));
                this.basicPanelBannerLabel.setFocusable(false);
                this.basicPanelBannerLabel.setPreferredSize(new Dimension(215, 16));
                this.basicPanelBannerLabel.setMaximumSize(new Dimension(215, 16));
                this.basicPanelBannerLabel.setMinimumSize(new Dimension(215, 16));
                this.basicPanelBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                this.bannerPanel.add(this.basicPanelBannerLabel);
                // This places the label 365 px in and 35 px down in the banner, so its right edge
                // is at 585 and its bottom at 51.
                this.basicPanelBannerLabel.setBounds(365, 35, 220, 16);

                { // compute preferred size
                    // Takes the largest right and bottom edge of any child, then adds the right
                    // and bottom insets. The only child ends at 585 and 51 and the banner has no
                    // border, so the result is 585x51, which replaces the 594x55 set above.
                    Dimension preferredSize = new Dimension();
                    for (int i = 0; i < this.bannerPanel.getComponentCount(); i++) {
                        final Rectangle bounds = this.bannerPanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    final Insets insets = this.bannerPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    this.bannerPanel.setMinimumSize(preferredSize);
                    this.bannerPanel.setPreferredSize(preferredSize);
                }
            }
            this.dialogPane.add(this.bannerPanel);
            // In the null-layout dialogPane this setBounds, not the preferred size just computed,
            // decides where the banner sits and how large it is.
            this.bannerPanel.setBounds(0, 0, 550, 55);

            // ======== contentPanel ========
            {
                this.contentPanel.setBorder(null);
                this.contentPanel.setAutoscrolls(true);
                this.contentPanel.setBackground(Color.white);
                this.contentPanel.setFocusable(false);
                this.contentPanel.setPreferredSize(new Dimension(594, 304));
                this.contentPanel.setMinimumSize(new Dimension(594, 304));
                this.contentPanel.setMaximumSize(new Dimension(594, 304));
                this.contentPanel.setFont(new Font("Arial", Font.PLAIN, 13));
                this.contentPanel.setLayout(null);

                // ---- topLabel ----
                this.topLabel.setVerticalAlignment(SwingConstants.TOP);
                // This text is fixed in the code and does not come from the bundle, unlike the
                // check box label below.
                this.topLabel.setText("Select check box to deploy TIBCO SharePoint solution.");
                this.topLabel.setBackground(Color.white);
                this.topLabel.setFont(new Font("Arial", Font.PLAIN, 13));
                this.topLabel.setForeground(Color.gray);
                this.topLabel.setHorizontalAlignment(SwingConstants.LEFT);
                this.contentPanel.add(this.topLabel);
                this.topLabel.setBounds(15, 15, 575, 45);

                // ---- checkBox ----
                this.checkBox.setText(bundle.getString("TIBCOGenericPanel.checkBox.text"));
                this.checkBox.setBackground(Color.white);
                this.checkBox.setFont(new Font("Arial", Font.PLAIN, 13));
                this.checkBox.setForeground(new Color(0, 153, 255));
                this.checkBox.setHorizontalAlignment(SwingConstants.LEFT);
                // This is the only place where deploy gets updated. Setting the selection in code
                // would not fire this listener.
                this.checkBox.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        checkBoxActionPerformed(e);
                    }
                });
                this.contentPanel.add(this.checkBox);
                this.checkBox.setBounds(15, 75, 265, 23);

                { // compute preferred size
                    // The top label ends at 15+575=590 by 15+45=60 and the check box at 15+265=280
                    // by 75+23=98. The panel has a null border, so the result is 590x98.
                    Dimension preferredSize = new Dimension();
                    for (int i = 0; i < this.contentPanel.getComponentCount(); i++) {
                        final Rectangle bounds = this.contentPanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    final Insets insets = this.contentPanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    this.contentPanel.setMinimumSize(preferredSize);
                    this.contentPanel.setPreferredSize(preferredSize);
                }
            }
            this.dialogPane.add(this.contentPanel);
            // Starts at y=56, one pixel below the 55-pixel banner, so the content area begins
            // right under it.
            this.contentPanel.setBounds(0, 56, 785, 309);

            // ======== buttonBar ========
            {
                // The 12-pixel top border inset adds nothing to the size computed below, because
                // that code adds only the right and bottom insets, which are 0 here.
                this.buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                this.buttonBar.setBackground(Color.white);
                this.buttonBar.setFocusable(false);
                this.buttonBar.setPreferredSize(new Dimension(594, 30));
                this.buttonBar.setMinimumSize(new Dimension(594, 30));
                this.buttonBar.setMaximumSize(new Dimension(594, 30));
                this.buttonBar.setFont(new Font("Arial", Font.PLAIN, 13));
                this.buttonBar.setLayout(null);

                // ---- okButton ----
                this.okButton.setText(bundle.getString("TIBCODialogLibrary.okButton.text"));
                // The mnemonic is the first character of the bundle value, so that value must have
                // at least one character.
                this.okButton.setMnemonic(bundle.getString("TIBCODialogLibrary.okButtonMnemonic").charAt(0));
                this.okButton.setBackground(Color.white);
                this.okButton.setRolloverEnabled(false);
                this.okButton.setPreferredSize(new Dimension(75, 25));
                this.okButton.setMaximumSize(new Dimension(75, 25));
                this.okButton.setMinimumSize(new Dimension(75, 25));
                this.okButton.setFont(new Font("Arial", Font.PLAIN, 13));
                this.okButton.setForeground(new Color(0, 153, 255));
                // A 1-pixel border in the same blue as the text draws the button's outline.
                this.okButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                this.okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TIBCOSharePointServerDeploymentNewUIPanel.this.okButtonActionPerformed(e);
                    }
                });
                this.buttonBar.add(this.okButton);
                this.okButton.setBounds(690, 5, 75, 25);

                // ---- cancelButton ----
                this.cancelButton.setText(bundle.getString("TIBCODialogLibrary.cancelButton.text"));
                this.cancelButton.setMnemonic(bundle.getString("TIBCODialogLibrary.cancelButtonMnemonic").charAt(0));
                this.cancelButton.setBackground(Color.white);
                this.cancelButton.setRolloverEnabled(false);
                this.cancelButton.setPreferredSize(new Dimension(80, 25));
                this.cancelButton.setMinimumSize(new Dimension(80, 25));
                this.cancelButton.setMaximumSize(new Dimension(80, 25));
                this.cancelButton.setFont(new Font("Arial", Font.PLAIN, 13));
                // With no border, Cancel shows as plain blue text, unlike the outlined Next and
                // Back buttons.
                this.cancelButton.setBorder(null);
                this.cancelButton.setForeground(new Color(0, 153, 255));
                this.cancelButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TIBCOSharePointServerDeploymentNewUIPanel.this.cancelButtonActionPerformed(e);
                    }
                });
                this.buttonBar.add(this.cancelButton);
                this.cancelButton.setBounds(605, 5, 80, 25);

                // ---- helpButton ----
                this.helpButton.setText(bundle.getString("TIBCODialogLibrary.helpButton.text"));
                this.helpButton.setMinimumSize(new Dimension(65, 20));
                this.helpButton.setMaximumSize(new Dimension(65, 20));
                this.helpButton.setMnemonic(bundle.getString("TIBCODialogLibrary.helpButtonMnemonic").charAt(0));
                this.helpButton.setBackground(UIManager.getColor("Button.background"));
                this.helpButton.setRolloverEnabled(false);
                this.helpButton.setPreferredSize(new Dimension(65, 20));
                // Disabled and hidden, so the empty help handler is never reached by a click.
                this.helpButton.setEnabled(false);
                this.helpButton.setVisible(false);
                this.helpButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TIBCOSharePointServerDeploymentNewUIPanel.this.helpButtonActionPerformed(e);
                    }
                });
                this.buttonBar.add(this.helpButton);
                this.helpButton.setBounds(10, 6, 65, 20);

                // ---- backButton ----
                this.backButton.setText(bundle.getString("TIBCODialogLibrary.backButton.text"));
                this.backButton.setMnemonic(bundle.getString("TIBCODialogLibrary.backButton.mnemonic").charAt(0));
                this.backButton.setRolloverEnabled(false);
                this.backButton.setPreferredSize(new Dimension(75, 25));
                this.backButton.setMinimumSize(new Dimension(75, 25));
                this.backButton.setMaximumSize(new Dimension(75, 25));
                this.backButton.setBackground(Color.white);
                this.backButton.setFont(new Font("Arial", Font.PLAIN, 13));
                this.backButton.setForeground(new Color(0, 153, 255));
                this.backButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 153, 255)));
                this.backButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TIBCOSharePointServerDeploymentNewUIPanel.this.backButtonActionPerformed(e);
                    }
                });
                this.buttonBar.add(this.backButton);
                // Back sits at the far left, while Cancel and Next sit at the right, from x=605 to
                // x=765.
                this.backButton.setBounds(20, 5, 75, 25);

                { // compute preferred size
                    // Hidden children still count because their bounds are set. Next ends at
                    // 690+75=765 by 5+25=30, and the others end further left and no lower (help at
                    // 26). With zero right and bottom insets the result is 765x30.
                    Dimension preferredSize = new Dimension();
                    for (int i = 0; i < this.buttonBar.getComponentCount(); i++) {
                        final Rectangle bounds = this.buttonBar.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    final Insets insets = this.buttonBar.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    this.buttonBar.setMinimumSize(preferredSize);
                    this.buttonBar.setPreferredSize(preferredSize);
                }
            }
            this.dialogPane.add(this.buttonBar);
            // The bar runs from y=435 to y=475, so its bottom edge meets the 475-pixel height
            // given to dialogPane below.
            this.buttonBar.setBounds(0, 435, 780, 40);

            // ---- productBannerLabel ----
            this.productBannerLabel.setForeground(Color.gray);
            this.productBannerLabel.setLabelFor(this.bannerPanel);
            this.productBannerLabel.setFocusable(false);
            this.productBannerLabel.setPreferredSize(new Dimension(215, 16));
            this.productBannerLabel.setMaximumSize(new Dimension(215, 16));
            this.productBannerLabel.setMinimumSize(new Dimension(215, 16));
            this.productBannerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            this.productBannerLabel.setText("TIBCO SharePoint Deployment");
            this.productBannerLabel.setFont(new Font("Arial", Font.PLAIN, 13));
            this.dialogPane.add(this.productBannerLabel);
            // The label is added to dialogPane itself, not to bannerPanel, and is positioned over
            // the banner area at y=20 using dialogPane coordinates.
            this.productBannerLabel.setBounds(490, 20, 275, 16);

            { // compute preferred size
                // The children end at 550x55 (banner), 785x365 (content), 780x475 (button bar) and
                // 765x36 (label), giving 785x475. The 12-pixel EmptyBorder then adds 12 to the
                // right and bottom, for a result of 797x487.
                Dimension preferredSize = new Dimension();
                for (int i = 0; i < this.dialogPane.getComponentCount(); i++) {
                    final Rectangle bounds = this.dialogPane.getComponent(i).getBounds();
                    preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                    preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                }
                final Insets insets = this.dialogPane.getInsets();
                preferredSize.width += insets.right;
                preferredSize.height += insets.bottom;
                this.dialogPane.setMinimumSize(preferredSize);
                this.dialogPane.setPreferredSize(preferredSize);
            }
        }
        contentPane.add(this.dialogPane);
        // The explicit 785x475 bounds take effect here, whatever the 797x487 preferred size
        // computed above.
        this.dialogPane.setBounds(0, 0, 785, 475);

        { // compute preferred size
            // Gives the content pane the extent of its one child, 785x475, plus its own right and
            // bottom insets. This is only the preferred size; the window is sized explicitly
            // below.
            Dimension preferredSize = new Dimension();
            for (int i = 0; i < contentPane.getComponentCount(); i++) {
                final Rectangle bounds = contentPane.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            final Insets insets = contentPane.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            contentPane.setMinimumSize(preferredSize);
            contentPane.setPreferredSize(preferredSize);
        }
        // Sets the final window size directly, because a null layout gives pack() nothing useful
        // to work from.
        setSize(785, 500);
        // Must come after setSize, since centering uses the window's current size. A null argument
        // centers the dialog on the screen.
        setLocationRelativeTo(null);
    }
}
