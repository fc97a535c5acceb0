/*
 * Shows the user's account screen: balance, points and reserve, contact details, the masked card,
 * the theme choice, and links out to web pages, dialogs and other destinations. onCreateView
 * inflates the data-bound layout against the injected UserDetailsViewModel. onViewCreated then
 * starts the balance load, fills the static fields from the view model and wires the click
 * listeners. The balance arrives through an Rx stream held in compositeDisposable, and its success
 * callback writes straight into views looked up by id. The theme radio buttons store a mode
 * through the view model and then restart the host activity so the new theme takes effect.
 */
package com.ixnedor.app.ui.main.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import com.ixnedor.app.BuildConfig
import com.ixnedor.app.R
import com.ixnedor.app.common.base.AppConfig
import com.ixnedor.app.common.base.BaseFragment
import com.ixnedor.app.common.constants.Constants
import com.ixnedor.app.common.util.FormatUtils
import com.ixnedor.app.common.util.SharedPrefUtils
import com.ixnedor.app.common.util.StyleUtils
import com.ixnedor.app.databinding.FragmentUserDetailsBinding
import com.ixnedor.app.ui.main.vm.UserDetailsViewModel
import java.util.Calendar
import org.koin.android.ext.android.inject

class UserDetailsFragment : BaseFragment() {

    /**
     * Assigned in onAttach and read later by the agreement and refer listeners; it stays null
     * until the fragment is attached.
     */
    var ctx: Context? = null

    /**
     * Returns the same injected instance as viewModel, so the base class and the layout binding
     * work on one view model.
     */
    override val vm: UserDetailsViewModel
        get() = viewModel

    /**
     * Koin resolves this lazily, on first access, which happens in onCreateView.
     */
    val viewModel: UserDetailsViewModel by inject()

    override val title: String
        get() = getString(R.string.title_user_details)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {

        init()
        val binding: FragmentUserDetailsBinding =
            DataBindingUtil.inflate<FragmentUserDetailsBinding>(inflater, R.layout.fragment_user_details, container, false)
                .apply {
                    // The this@ qualifier is needed because inside apply a bare viewModel would
                    // name the binding's own variable, not the fragment's.
                    viewModel = this@UserDetailsFragment.viewModel
                    // Gives the binding a lifecycle so observable values bound in the layout
                    // refresh while the fragment is alive.
                    lifecycleOwner = this@UserDetailsFragment
                }

        return binding.root

    }

    override fun onAttach(context: Context) {

        // Cached before super.onAttach so ctx is already set by the time any later callback reads
        // it.
        ctx = context
        super.onAttach(context)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Only starts the load; the balance views are filled asynchronously, usually after the
        // rest of this method has run.
        reloadBalance()

        requireView().findViewById<TextView>(R.id.tvCurrencyCode)
            .text = Constants.currencyAvailable(viewModel.appClientId)

        // A blank or whitespace-only email shows the n_a string instead; the phone below follows
        // the same rule.
        requireView().findViewById<TextView>(R.id.tvEmail)
            .text =
                (if (viewModel.email.isNotBlank()) viewModel.email else getString(R.string.n_a))

        requireView().findViewById<TextView>(R.id.tvPhone)
            .text =
                (if (viewModel.phone.isNotBlank()) viewModel.phone else getString(R.string.n_a))

        // The brand is fixed text, so a masked value M is shown as "Visa (M)" whatever the card.
        requireView().findViewById<TextView>(R.id.tvCardNumber)
            .text = String.format(
            "Visa (%s)",
            viewModel.cardNumberMasked
        )

        // Theme mode: 1 = dark, 2 = light
        if (StyleUtils.getThemeModeSelected(requireContext()) != 2) {
            // Any stored mode other than 2, including one never set, checks the dark button, so
            // dark is the fallback.
            requireView().findViewById<RadioButton>(R.id.radioDarkTheme).isChecked = true
        } else {
            requireView().findViewById<RadioButton>(R.id.radioLightTheme).isChecked = true
        }

        requireView().findViewById<LinearLayout>(R.id.llManageFingerprint)
            .setOnClickListener {
                Navigation.findNavController(view).navigate(R.id.manageFingerprintFragment)
            }

        // These listeners are attached only after the initial isChecked call above, so restoring
        // the saved mode does not fire a save and restart loop.
        requireView().findViewById<RadioButton>(R.id.radioLightTheme).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The mode is saved before the activity finishes, so the relaunched instance reads
                // the new value.
                viewModel.saveModeTheme(2)

                //NECESSARY: relaunch activity to handle theme change
                activity?.run {
                    finish()
                    // Recreates the same activity class; the fragment stack is rebuilt from
                    // scratch with the new theme.
                    startActivity(Intent(this, javaClass))
                }
            }

        }

        requireView().findViewById<RadioButton>(R.id.radioDarkTheme).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Same flow as the light button, storing mode 1.
                viewModel.saveModeTheme(1)
                //NECESSARY: relaunch activity to handle theme change
                activity?.run {
                    finish()
                    startActivity(Intent(this, javaClass))
                }
            }
        }

        // This link, the card tolerance link and the FAQ link all open the in-app web content
        // screen with a title and a URL taken from string resources.
        requireView().findViewById<TextView>(R.id.tvPrivacy)
            .setOnClickListener {
                navigateDisplayWebContent(
                    getString(R.string.privacy_policy),
                    getString(R.string.privacy_policy_url)
                )
            }

        requireView().findViewById<TextView>(R.id.tvCardTolerance)
            .setOnClickListener {
                navigateDisplayWebContent(
                    getString(R.string.lbl_card_tolerance),
                    getString(R.string.card_tolerance_url)
                )
            }

        requireView().findViewById<TextView>(R.id.tvFaq)
            .setOnClickListener {
                navigateDisplayWebContent(
                    getString(R.string.faqs),
                    getString(R.string.faq_url)
                )
            }

        requireView().findViewById<TextView>(R.id.tvLogout)
            .setOnClickListener {
                dialogLogout()
            }

        // Shared placeholder for the seven rows below that only show a coming-soon toast.
        val tbd = View.OnClickListener {
            Toast.makeText(
                context,
                getString(R.string.feature_coming_soon),
                Toast.LENGTH_SHORT
            )
                .show()
        }

        val loadKeys = View.OnClickListener {

            baseActivity?.navigate(R.id.eTransferLoadSetupFragment)
        }

        val agreement = View.OnClickListener {
            // TextUtils.isEmpty also returns true for null, so a detached fragment (ctx null)
            // takes the toast branch as well.
            if (TextUtils.isEmpty(
                    ctx?.getString(R.string.card_holder_agreement_url)
                )
            ) {

                Toast.makeText(
                    context,
                    getString(R.string.feature_coming_soon),
                    Toast.LENGTH_SHORT
                )
                    .show()

            } else {
                 // A non-empty agreement URL still does not open a page; it only shows the
                 // information dialog from dialogCheckURLInfo.
                 dialogCheckURLInfo()
            }

        }

        val refer = View.OnClickListener {

            val url = ctx?.getString(R.string.refer_a_friend_url)!!
            // Trimming makes a whitespace-only URL count as empty and show the toast.
            if (TextUtils.isEmpty(url.trim())) {
                Toast.makeText(
                    context,
                    getString(R.string.feature_coming_soon),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                // ACTION_VIEW passes the URL to an external app, such as a browser, rather than to
                // the in-app web screen.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }

        }

        // The ATM locator row is hidden for the two market client ids and shown for every other
        // client.
        when (viewModel.appClientId) {
            BuildConfig.AUTO_SWITCH_TO_MARKET_US,
            BuildConfig.AUTO_SWITCH_TO_MARKET_EU -> {

                requireView().findViewById<LinearLayout>(R.id.containerATMLocator).visibility =
                    View.GONE

            }
            else -> {

                requireView().findViewById<LinearLayout>(R.id.containerATMLocator).visibility =
                    View.VISIBLE

            }
        }


        // Handle click Tap-to-Action
        // 1) Email
        requireView().findViewById<LinearLayout>(R.id.containerEmail).setOnClickListener(tbd)
        // 2) Phone
        requireView().findViewById<LinearLayout>(R.id.containerPhone).setOnClickListener(tbd)
        // 3) Add companion card
        requireView().findViewById<TextView>(R.id.tvAddCompanionCard).setOnClickListener(tbd)
        // 4) Visa
        requireView().findViewById<LinearLayout>(R.id.containerVisa).setOnClickListener(tbd)
        // 5) Reserve
        requireView().findViewById<LinearLayout>(R.id.containerReserve).setOnClickListener(tbd)
        // 6) Change Password
        requireView().findViewById<LinearLayout>(R.id.containerChangePassword)
            .setOnClickListener(tbd)
        // 7) Manage offers
        requireView().findViewById<TextView>(R.id.tvManageOffers).setOnClickListener(tbd)

        // 8) refer to friend
        requireView().findViewById<TextView>(R.id.tvReferAFriend).setOnClickListener(refer)

        // 9) Cardholder Agreement
        requireView().findViewById<TextView>(R.id.tvCardholderAgreement).setOnClickListener(agreement)

        // 10) Open ATM locator
        requireView().findViewById<LinearLayout>(R.id.containerATMLocator).setOnClickListener {
            // Uses safe calls, so nothing happens when there is no base activity.
            baseActivity?.navigate(R.id.findATMFragment)
        }

        // 11) Open App Tour
        requireView().findViewById<TextView>(R.id.tvAppTour).setOnClickListener {
            openAppTour()
        }


    }

    private fun reloadBalance() {

        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // fragment's other subscriptions.
        compositeDisposable.add(
            subscribeToLoader(viewModel.balance)
                .subscribe({

                    // This is the device time when the response arrives. The same value stamps
                    // both the balance date and the points date.
                    val currentDate = Calendar.getInstance().time

                    // The currency symbol S and the formatted amount A are joined with no space,
                    // giving SA; the reserve line uses the same format.
                    requireView().findViewById<TextView>(R.id.tvBalance)
                        .text = String.format(
                        "%s%s",
                        getString(Constants.currencySymbol(viewModel.appClientId)),
                        FormatUtils.getFormattedAmount(it.balance)
                    )

                    requireView().findViewById<TextView>(R.id.tvBalanceDate)
                        .text = FormatUtils.formatDateToString(currentDate)

                    // The check ignores case, so "HOLD" or "hold" shows suspended, and any other
                    // detail value shows active.
                    if (it.detail.equals("Hold", true)) {
                        requireView().findViewById<TextView>(R.id.tvStatus).text =
                            getString(R.string.status_suspended)
                    } else {
                        requireView().findViewById<TextView>(R.id.tvStatus).text =
                            getString(R.string.status_active)
                    }

                    // The points row is always made visible, but its value is written only when
                    // point > 0. A zero or negative value keeps whatever text the layout already
                    // holds.
                    requireView().findViewById<LinearLayout>(R.id.llPoints).visibility = View.VISIBLE
                    if (it.point > 0) {
                        requireView().findViewById<TextView>(R.id.tvPointsBalance)
                            .text = String.format(
                            "%s",
                            it.point
                        )
                    }

                    requireView().findViewById<TextView>(R.id.tvPointBalanceDate)
                        .text = FormatUtils.formatDateToString(currentDate)

                    // The reserve row is shown only for a positive reserve; zero or below hides it
                    // completely.
                    if (it.reserved > 0) {
                        requireView().findViewById<RelativeLayout>(R.id.llReserve).visibility =
                            View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tvReserveBalance)
                            .text = String.format(
                            "%s%s",
                            getString(Constants.currencySymbol(viewModel.appClientId)),
                            FormatUtils.getFormattedAmount(it.reserved)
                        )

                        // The wallet label is used only when the wallet is enabled and the client
                        // is not the EU market. The EU market, or a disabled wallet, gets the
                        // reserve label.
                        requireView().findViewById<TextView>(R.id.tvReserveLabel).text =
                            if (viewModel.isEnableWallet) {
                                if (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU)
                                    getString(R.string.reserve_balance)
                                else
                                    getString(R.string.ixnedor_wallet_label)
                            } else {
                                getString(R.string.reserve_balance)
                            }
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.llReserve).visibility =
                            View.GONE
                    }

                }, {
                    // Failures of the balance stream go to the base class's handleError, and the
                    // views keep their previous contents.
                    handleError(it)
                })
        )

    }

    private fun dialogLogout() {

        // Declared before the listeners so their closures can capture it; it is assigned only
        // after show() returns.
        var dialog: AlertDialog? = null

        val builder = AlertDialog.Builder(requireContext())
        // Inflated with no parent because the dialog, not a container, hosts this view.
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_logout, null)

        val tvNo = view.findViewById<TextView>(R.id.tvNo)
        val tvYes = view.findViewById<TextView>(R.id.tvYes)

        tvNo.setOnClickListener {
            dialog?.dismiss()
        }

        tvYes.setOnClickListener {
            // Yes calls logout on the view model and does not dismiss the dialog itself.
            viewModel.logout()
        }

        builder.setView(view)
        // Lets back or an outside tap close the dialog as well as the No button.
        builder.setCancelable(true)

        dialog = builder.show()


    }

    private fun dialogCheckURLInfo() {

        var dialog: AlertDialog? = null

        val builder = AlertDialog.Builder(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_information, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val tvOK = view.findViewById<TextView>(R.id.tvOK)

        tvTitle.text = getString(R.string.app_name)
        tvContent.text = getString(R.string.please_check_the_url_message)
        tvOK.setOnClickListener {
            dialog?.dismiss()
        }

        builder.setView(view)

        dialog = builder.show()
        // Set after show(), so only the OK button can close this dialog.
        dialog!!.setCancelable(false)

    }

    private fun navigateDisplayWebContent(title: String, webLink: String) {

        // The destination reads the page title and link from these two bundle keys, so the key
        // strings must stay in step with it.
        val bundle = bundleOf(
            "key_put_extra_title" to title,
            "key_put_extra_link" to webLink
        )

        baseActivity?.navigate(R.id.displayWebContentFragment, bundle)


    }

    @Suppress("unused")
    private fun showThemeSelector() {

        val styles: ArrayList<String> = arrayListOf()
        StyleUtils.getThemeNames().forEach { style ->
            styles.add(getString(style))
        }
        context?.let { context ->
            val dialog = androidx.appcompat.app.AlertDialog.Builder(context)
            dialog.setTitle(getString(R.string.select_a_theme))
            dialog.setItems(styles.toTypedArray()) { _, which ->
                this@UserDetailsFragment.context?.let { ctx ->
                    SharedPrefUtils(ctx).putInt(
                        SharedPrefUtils.Companion.IntKeys.KEY_UI_THEME,
                        which
                    ).subscribe()
                }

                //NECESSARY: relaunch activity to handle theme change
                activity?.run {
                    finish()
                    startActivity(Intent(this, javaClass))
                }
            }
            dialog.show()
        }
    }

    private fun openAppTour() {

        // force showing app tour
        AppConfig.isShowAppTour = true
        // The flag is set before onBack(), so it is already true when this screen is left to show
        // the tour.
        onBack()


    }

}
