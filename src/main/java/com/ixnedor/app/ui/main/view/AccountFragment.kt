/*
 * Shows the account home screen: card balance, reserved balance, points, expiry and lock state,
 * plus lists of offers, quick actions and recent transactions. On view creation the fragment
 * subscribes to the balance stream, wires click handlers, builds the adapters and then fills them,
 * and this order matters because the binding steps use adapters created just before them. The
 * balance response sets two lock flags that later decide what the lock switch and the lock action
 * do. Locking goes through a confirmation dialog, then the suspend call, then an update of the
 * card state in the session. Every dialog is kept in one shared field.
 */
package com.ixnedor.app.ui.main.view

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnedor.app.BuildConfig
import com.ixnedor.app.R
import com.ixnedor.app.common.base.AppConfig
import com.ixnedor.app.common.base.BaseFragment
import com.ixnedor.app.common.constants.Constants
import com.ixnedor.app.common.util.AppUtil
import com.ixnedor.app.common.util.FormatUtils
import com.ixnedor.app.common.util.showErrorToast
import com.ixnedor.app.common.util.showInfoToast
import com.ixnedor.app.data.api.ApiException
import com.ixnedor.app.data.model.response.MyOfferResponseModel
import com.ixnedor.app.data.model.response.Transaction
import com.ixnedor.app.databinding.FragmentAccountBinding
import com.ixnedor.app.ui.main.adapter.ActionsAdapter
import com.ixnedor.app.ui.main.adapter.MyOfferAdapter
import com.ixnedor.app.ui.main.adapter.RecentTransactionAdapter
import com.ixnedor.app.ui.main.model.ActivityActionModel
import com.ixnedor.app.ui.main.model.ListElement
import com.ixnedor.app.ui.main.model.ListHeader
import com.ixnedor.app.ui.main.vm.AccountViewModel
import com.ixnedor.app.ui.main.vm.ActivityTransactionsViewModel
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_account.*
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import java.util.ArrayList
import java.util.Calendar

class AccountFragment : BaseFragment() {

    /**
     * Injected lazily through Koin and also returned by the vm override, so the base fragment and
     * the data binding work on the same instance.
     */
    val viewModel: AccountViewModel by inject()

    /**
     * Only used to fetch the transaction list for the recent transactions section.
     */
    private val transactionViewModel: ActivityTransactionsViewModel by inject()

    /**
     * Holds whichever dialog was shown last; each dialog method overwrites it, and every dismiss
     * handler closes the dialog held here at click time.
     */
    private var dialog: AlertDialog? = null
    private lateinit var myOfferAdapter: MyOfferAdapter
    private lateinit var actionsAdapter: ActionsAdapter
    private lateinit var recentTransactionAdapter: RecentTransactionAdapter

    /**
     * Set to true when the balance reports a held card, just before the switch is checked from
     * code, so the checked listener skips the confirmation dialog; the listener sets it back to
     * false after any checked event.
     */
    private var ignorePopupMessageLockCard = false
    /**
     * Decides what the lock action does: true opens the lock confirmation, false opens the
     * customer service dialog. It becomes false when the balance detail is Hold or after a
     * successful suspend that finds session balance info.
     */
    private var allowedSwitchLockCard = true

    /**
     * Running list of recent transaction headers and rows; each load replaces it with the merged
     * and trimmed result of filterTransactionItems.
     */
    private var transactionItems = ArrayList<ListElement>()

    override val vm: AccountViewModel
        get() = viewModel

    /**
     * Inflates through data binding and sets this fragment as lifecycle owner so observable values
     * bound in the layout update while the view is alive; views are looked up through synthetic
     * properties only after this returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        init()
        val binding = DataBindingUtil.inflate<FragmentAccountBinding>(
                inflater, R.layout.fragment_account, container, false).apply {
            viewModel = this@AccountFragment.viewModel
            lifecycleOwner = this@AccountFragment
        }
        return binding.root
    }

    /**
     * subscribe, setupView and setupRecycler must all run before initData, because initData fills
     * the adapters that setupRecycler creates and overrides some visibility that setupView sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe()
        setupView()
        setupRecycler()
        initData()
    }

    private fun subscribe() {
        // Each balance emission rewrites the card header, balances, reserve block, dates and lock
        // state; errors go to handleError, and the disposable is added to the shared composite.
        compositeDisposable.add(subscribeToLoader(viewModel.getBalance()).subscribe(Consumer { response ->
            tvCardNumber.text = response.maskedcardno
            tvCardName.text = response.name_card
            tvCurrencyCode.setText(Constants.currencyAvailable(viewModel.appClientId))

            // The date shown with every balance is the device's current time when the response
            // arrives, not a time taken from the response.
            val dateString = String.format("%s %s", getString(R.string.available_balance),
                    FormatUtils.formatDateToString(Calendar.getInstance().time))
            // Both amounts use the currency symbol chosen by the client id, e.g. a balance of 25
            // becomes the symbol followed by whatever getFormattedAmount makes of 25.
            val balanceString = String.format("%s%s", getString(Constants.currencySymbol(viewModel.appClientId)),
                    FormatUtils.getFormattedAmount(response.balance))
            val reserveBalanceString = String.format("%s%s",
                    getString(Constants.currencySymbol(viewModel.appClientId)),
                    FormatUtils.getFormattedAmount(response.reserved))
            tvBalance.text = balanceString
            tvBalanceWallet.text = reserveBalanceString

            // Points are written only when positive; with zero points the view keeps its earlier
            // text.
            if (response.point > 0) {
                tvCardPoints.text = String.format("%s", response.point)
            }

            // Reserve block rules: wallet disabled shows it only when reserved is above zero;
            // wallet enabled with a client id other than the EU one hides it; wallet enabled with
            // the EU id shows it when reserved is above zero and otherwise leaves its visibility
            // as it was.
            if (viewModel.isEnableWallet) {
                if (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU) {
                    if (response.reserved > 0) {
                        llReserve.visibility = View.VISIBLE
                        tvReserveBalance.text = reserveBalanceString
                        tvReserveDate.text = dateString
                    }
                } else {
                    llReserve.visibility = View.GONE
                }
            } else {
                if (response.reserved > 0) {
                    llReserve.visibility = View.VISIBLE
                    tvReserveBalance.text = reserveBalanceString
                    tvReserveDate.text = dateString
                } else {
                    llReserve.visibility = View.GONE
                }
            }

            tvPointsBalance.text = dateString
            tvBalanceDate.text = dateString
            tvBalanceDateWallet.text = dateString

            // The comparison ignores case, so "hold" or "HOLD" also blocks the lock action.
            allowedSwitchLockCard = !response.detail.equals("Hold", ignoreCase = true)

            // The expiry comes from the view model, not from the balance response; an empty or
            // null value hides the expiry line.
            val cardExpiryString = viewModel.getExpiry()
            if (!TextUtils.isEmpty(cardExpiryString)) {
                tvCardExpiration.visibility = View.VISIBLE
                tvCardExpiration.text = String.format(getString(R.string.card_exp_masked),
                        AppUtil.formatExpiry(cardExpiryString))
            } else {
                tvCardExpiration.visibility = View.GONE
            }

            // For a held card the flag is raised before cardLocked checks the switch, so the
            // checked listener sees it and skips the confirmation dialog.
            if (response.detail.equals("Hold", ignoreCase = true)) {
                ignorePopupMessageLockCard = true
                cardLocked()
                tvLockStatus.text = getString(R.string.on_label)
            } else {
                tvLockStatus.text = getString(R.string.off)
            }

        }, Consumer { error -> handleError(error) }))
    }

    /**
     * Confirms a lock request. No unchecks the switch, which fires the listener with false and
     * returns early, while Yes starts the suspend call. The dialog is made non-cancelable after it
     * is shown, so one of the two buttons has to close it.
     */
    private fun dialogLockCard() {
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val inflater = LayoutInflater.from(activity!!)
        val dialogView = inflater.inflate(R.layout.dialog_lock_card, null)

        val tvYes = dialogView.findViewById<TextView>(R.id.tvYes)
        val tvNo = dialogView.findViewById<TextView>(R.id.tvNo)
        tvNo.setOnClickListener {
            dialog!!.dismiss()
            switchLock.isChecked = false
        }
        tvYes.setOnClickListener {
            dialog!!.dismiss()
            subscribeLockCard()
        }

        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.show()
        dialog!!.setCancelable(false)
    }

    /**
     * Shows a titled message with Call Now and Later; Later closes the dialog and unchecks the
     * switch, while Call Now starts the call flow and leaves the dialog open.
     */
    private fun dialogCallNow(title: String, message: String) {
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val inflater = LayoutInflater.from(activity!!)
        val dialogView = inflater.inflate(R.layout.dialog_call_now, null)

        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvContent = dialogView.findViewById<TextView>(R.id.tvContent)
        val tvCallNow = dialogView.findViewById<TextView>(R.id.tvCallNow)
        val tvLater = dialogView.findViewById<TextView>(R.id.tvLater)

        tvTitle.text = title
        tvContent.text = message

        tvLater.setOnClickListener {
            dialog!!.dismiss()
            switchLock.isChecked = false
        }

        tvCallNow.setOnClickListener { actionCall() }

        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.show()
        dialog!!.setCancelable(false)
    }

    /**
     * Shows the switch as checked and disables it so the user cannot turn it off from here; the
     * label changes to the on text.
     */
    private fun cardLocked() {
        switchLock.isEnabled = false
        switchLock.isChecked = true
        tvSwitchLabel.text = getString(R.string.switch_on)
    }

    /**
     * Marks the cached balance info in the session as held so later readers of the session see the
     * lock; when the session has no balance info, neither the session nor allowedSwitchLockCard
     * changes.
     */
    private fun updateCardLocked() {
        //update session
        val info = viewModel.session.balanceInfo
        if (info != null) {
            info.detail = "Hold"
            allowedSwitchLockCard = false//card is on hold, locking is no longer allowed
        }
    }

    /**
     * On success the session is marked as held and the customer service dialog opens, because from
     * then on unlocking is only offered through that dialog.
     */
    private fun subscribeLockCard() {
        // A failure unchecks the switch; UNAUTHORIZED, SERVER_ERROR and NETWORK_ERROR show their
        // own toast, any other error the general one of handleError.
        compositeDisposable.add(viewModel.suspendCard()
                .subscribe(Consumer {
                    //update card status to hold
                    updateCardLocked()
                    // Shows the same dialog as a lock action on a card that is already held.
                    dialogCustomerService(getString(R.string.unlock_card_label), getString(R.string.unlock_card_message))
                }, Consumer { e ->
                    switchLock.isChecked = false
                    if (e is ApiException) {
                        when (e.reason) {
                            ApiException.Reason.UNAUTHORIZED -> {
                                showInfoToast(container, getString(R.string.info_signed_out), Toast.LENGTH_SHORT)
                            }
                            ApiException.Reason.SERVER_ERROR -> showErrorToast(container, getString(R.string.api_error_server), Toast.LENGTH_SHORT)
                            ApiException.Reason.NETWORK_ERROR -> showErrorToast(container, getString(R.string.error_network), Toast.LENGTH_SHORT)
                            else -> handleError(e)
                        }
                    } else handleError(e)
                }))
    }

    /**
     * Reuses the call-now layout. Later only closes the dialog and leaves the switch as it is, and
     * Call Now starts the call flow without closing the dialog.
     */
    private fun dialogCustomerService(title: String, message: String) {
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val inflater = LayoutInflater.from(activity!!)
        val dialogView = inflater.inflate(R.layout.dialog_call_now, null)

        val tvCallNow = dialogView.findViewById<TextView>(R.id.tvCallNow)
        val tvLater = dialogView.findViewById<TextView>(R.id.tvLater)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvContent = dialogView.findViewById<TextView>(R.id.tvContent)

        tvTitle.text = title
        tvContent.text = message

        tvLater.setOnClickListener { dialog!!.dismiss() }
        tvCallNow.setOnClickListener { actionCall() }

        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.show()
        dialog!!.setCancelable(false)
    }

    /**
     * Dials the fixed number only when CALL_PHONE is already granted; otherwise it only asks for
     * the permission.
     */
    private fun actionCall() {
        if (checkPermissionCallPhone()) {
            AppUtil.callPhone(activity!!, "+18005550100")
        } else {
            requestPermissionCallPhone()
        }
    }

    private fun checkPermissionCallPhone(): Boolean {
        // Needs an attached activity, because the double-bang on activity throws if the fragment
        // is detached.
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissionCallPhone() {
        // Asked through the activity, so the permission result is delivered to the activity's
        // callback under this request code, not to this fragment.
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.CALL_PHONE), 1001)
    }

    /**
     * Offers and actions are built synchronously, while transactions arrive later through a
     * subscription. The app tour flag is cleared before the tour opens, so the tour appears once
     * per setting of AppConfig.isShowAppTour.
     */
    private fun initData() {
        bindingMyOffers()
        bindingActions()
        bindingTransactions()
        if (AppConfig.isShowAppTour) {//if not yet display app tour dialog
            AppConfig.isShowAppTour = false
            openAppTour()
        }
    }

    private fun setupView() {
        // Opens the same destination as the available balance action.
        btnActivity.setOnClickListener { baseActivity?.navigate(R.id.activityFragment) }

        // Only a change to checked matters here; unchecking, whether by the user or by code, does
        // nothing.
        switchLock.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) return@setOnCheckedChangeListener
            if (!ignorePopupMessageLockCard) {
                //ask for confirmation unless the switch was set from code
                dialogLockCard()
            }
            // Reset on every checked event, so a programmatic check suppresses the dialog exactly
            // once.
            ignorePopupMessageLockCard = false
        }

        ivLoadCard.setOnClickListener {
            // The load card tour opens only if it has not been marked as seen, and navigation to
            // the load card screen runs in either case.
            if (!viewModel.statusTourLoadCard()) openTourLoadCard()
            navigateToLoadCard()
        }

        ivTourInfo.setOnClickListener {
            openTourLoadCard()
        }

        ivLeftMenu.setOnClickListener { baseActivity?.showHideLeftMenu() }
        ivLogout.setOnClickListener { dialogLogout() }

        llActionSendFunds.setOnClickListener {navigateToSendFunds()}

        // Wallet visibility depends only on isEnableWallet in both branches; the client id only
        // chooses between the fixed action row for the US and EU ids and the scrolling action list
        // for the others. bindingActions can override this later.
        if (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_US
                || viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU) {
            if (viewModel.isEnableWallet) {
                llWallet.visibility = View.VISIBLE
            } else {
                llWallet.visibility = View.GONE
            }
            llActionForUS.visibility = View.VISIBLE
            llListActions.visibility = View.GONE
        } else {
            if (viewModel.isEnableWallet) {
                llWallet.visibility = View.VISIBLE
            } else {
                llWallet.visibility = View.GONE
            }
            llActionForUS.visibility = View.GONE
            llListActions.visibility = View.VISIBLE
        }

        llActionLockCard.setOnClickListener { actionLock() }
        llActionAvailableBalance.setOnClickListener {
            baseActivity?.navigate(R.id.activityFragment)
        }
        llActionFindATM.setOnClickListener { navigateToFindATM() }
        llActionRedeemPoints.setOnClickListener {
            // The points screen receives the REDEEM ordinal under this key, matching
            // navigateToRedeem, while the points balance action below passes no bundle.
            val bundle = bundleOf("key_put_extra_data" to Constants.Companion.PointsMenuIndex.REDEEM.ordinal)
            baseActivity?.navigate(R.id.pointsFragment, bundle, AppUtil.animSlideUpDown())
        }

        llActionPointsBalance.setOnClickListener {
            baseActivity?.navigate(R.id.pointsFragment)
        }

        // The recent transactions container is always shown; whether the list or the empty text
        // shows is decided when transactions load.
        llRecentTransaction.visibility = View.VISIBLE
        tvAppVersion.text = String.format("%s %s",
                getString(R.string.version_label), BuildConfig.VERSION_NAME)
    }

    /**
     * Builds all three adapters before initData fills them; it uses context with double-bang, so
     * it must run while attached.
     */
    private fun setupRecycler() {
        myOfferAdapter = MyOfferAdapter(context!!)
        myOfferAdapter.setItemClickListener(object : MyOfferAdapter.OnItemClickListener {
            override fun onItemClick(item: MyOfferResponseModel) {
                // The offer id is compared against MY_OFFERS_INDEX ordinals; an id that matches
                // none of the three branches does nothing.
                val keyword = item.id
                when {
                    keyword == Constants.Companion.MY_OFFERS_INDEX.INTRODUCING.ordinal -> {
                        baseActivity?.navigate(R.id.pointsFragment)
                    }
                    keyword == Constants.Companion.MY_OFFERS_INDEX.PAYBILLS.ordinal -> {
                        //pay bills is not available for the US and EU markets
                        if (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_US
                                || viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU) {
                            comingSoon()
                        } else {
                            // Even for other client ids, pay bills opens only while the
                            // force-disable flag is off; otherwise the coming soon toast shows.
                            if (!AppConfig.isForceDisablePaybillInterac)// param disable paybill and interac
                                baseActivity?.navigate(R.id.payBillsFragment)
                            else
                                comingSoon()
                        }
                    }
                    keyword == Constants.Companion.MY_OFFERS_INDEX.ATM_LOCATOR.ordinal -> {
                        baseActivity?.navigate(R.id.findATMFragment)
                    }
                }
            }
        })

        rvOffers.layoutManager = LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false)
        rvOffers.adapter = myOfferAdapter

        // The adapter starts with the current transactionItems list; later loads pass the replaced
        // list through setData.
        recentTransactionAdapter = RecentTransactionAdapter(context!!, transactionItems,
                resources.getIntArray(R.array.contact_colors))
        rvTransactions.layoutManager = LinearLayoutManager(activity)
        rvTransactions.setHasFixedSize(false)
        // With nested scrolling off, the transaction list moves with its scrolling parent instead
        // of scrolling on its own.
        rvTransactions.isNestedScrollingEnabled = false
        rvTransactions.adapter = recentTransactionAdapter

        // Action taps go through processActionClick, which maps each item's keyword to a
        // destination.
        actionsAdapter = ActionsAdapter(context!!)
        actionsAdapter.setItemClickListener(object : ActionsAdapter.OnItemClickListener {
            override fun onItemClick(item: ActivityActionModel) {
                processActionClick(item)
            }
        })

        rvActions.layoutManager = LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false)
        rvActions.setHasFixedSize(false)
        rvActions.isNestedScrollingEnabled = false
        rvActions.adapter = actionsAdapter
    }

    /**
     * The order of the list is the order of the cards. US and EU client ids get only the
     * introducing card, while other ids get ATM locator and introducing, plus pay bills while the
     * force-disable flag is off.
     */
    private fun bindingMyOffers() {
        val offers = ArrayList<MyOfferResponseModel>()

        if ((viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_US)
                || (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU)) { //US and EU markets
            offers.add(
                    MyOfferResponseModel(
                            Constants.Companion.MY_OFFERS_INDEX.INTRODUCING.ordinal,
                            R.drawable.bg_item_introducing_ixnedor
                    )
            )
        } else {
            offers.add(
                    MyOfferResponseModel(
                            Constants.Companion.MY_OFFERS_INDEX.ATM_LOCATOR.ordinal,
                            R.drawable.bg_item_offers_atm
                    )
            )
            offers.add(
                    MyOfferResponseModel(
                            Constants.Companion.MY_OFFERS_INDEX.INTRODUCING.ordinal,
                            R.drawable.bg_item_introducing_ixnedor
                    )
            )
            if (!AppConfig.isForceDisablePaybillInterac) {
                offers.add(
                        MyOfferResponseModel(
                                Constants.Companion.MY_OFFERS_INDEX.PAYBILLS.ordinal,
                                R.drawable.bg_item_pay_bill
                        )
                )
            }
        }
        myOfferAdapter.setData(offers)
    }

    /**
     * Runs after setupView, so while the force-disable flag is on, it switches to the fixed action
     * row for every client id and hides Find ATM for the US and EU ids, without building the list.
     */
    private fun bindingActions() {
        // param disable paybill and interac
        if (AppConfig.isForceDisablePaybillInterac) {
            llActionForUS.visibility = View.VISIBLE
            llListActions.visibility = View.GONE

            if (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_US
                    || viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU) {
                llActionFindATM.visibility = View.GONE
            } else {
                llActionFindATM.visibility = View.VISIBLE
            }

            return
        }

        // Card to card is always first. US and EU ids then get redeem and lock card. Other ids get
        // pay bills, request money, find ATM, redeem, send money and lock card, in that order.
        val actions = ArrayList<ActivityActionModel>()
        val cardToCardLabel = getString(R.string.card_to_card_label)
        actions.add(
                ActivityActionModel(
                        R.drawable.icon_send_funds_menu,
                        cardToCardLabel,
                        Constants.Companion.ACTIVITY_ACTIONS_INDEX.CARD_TO_CARD.ordinal
                )
        )
        if (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_US
                || viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU) {//US and EU markets
            val redeemLabel = getString(R.string.lbl_redeem)
            actions.add(
                    ActivityActionModel(
                            R.drawable.icon_redeem_point_menu,
                            redeemLabel,
                            Constants.Companion.ACTIVITY_ACTIONS_INDEX.REDEEM.ordinal
                    )
            )
            val lockCardLabel = getString(R.string.lbl_lock_card)
            actions.add(
                    ActivityActionModel(
                            R.drawable.icon_lock_card,
                            lockCardLabel,
                            Constants.Companion.ACTIVITY_ACTIONS_INDEX.LOCK_CARD.ordinal
                    )
            )
        } else {
            if (!AppConfig.isForceDisablePaybillInterac) {// param disable paybill and interac
                val paybillsLabel = getString(R.string.lbl_paybills)
                actions.add(
                        ActivityActionModel(
                                R.drawable.icon_paybill_menu,
                                paybillsLabel,
                                Constants.Companion.ACTIVITY_ACTIONS_INDEX.PAY_BILLS.ordinal
                        )
                )
            }
            if (!AppConfig.isForceDisablePaybillInterac) {// param disable paybill and interac
                val requestMoneyLabel = getString(R.string.request_money_label)
                actions.add(
                        ActivityActionModel(
                                R.drawable.icon_interac_load_menu,
                                requestMoneyLabel,
                                Constants.Companion.ACTIVITY_ACTIONS_INDEX.REQUEST_MONEY.ordinal
                        )
                )
            }
            val findAtmLabel = getString(R.string.find_atm_label)
            actions.add(
                    ActivityActionModel(
                            R.drawable.icon_menu_find_atm,
                            findAtmLabel,
                            Constants.Companion.ACTIVITY_ACTIONS_INDEX.FIND_ATM.ordinal
                    )
            )
            val redeemLabel = getString(R.string.lbl_redeem)
            actions.add(
                    ActivityActionModel(
                            R.drawable.icon_redeem_point_menu,
                            redeemLabel,
                            Constants.Companion.ACTIVITY_ACTIONS_INDEX.REDEEM.ordinal
                    )
            )
            if (!AppConfig.isForceDisablePaybillInterac) {// param disable paybill and interac
                val sendMoneyLabel = getString(R.string.send_money_label)
                actions.add(
                        ActivityActionModel(
                                R.drawable.icon_interac_load_menu,
                                sendMoneyLabel,
                                Constants.Companion.ACTIVITY_ACTIONS_INDEX.SEND_MONEY.ordinal
                        )
                )
            }
            val lockCardLabel = getString(R.string.lbl_lock_card)
            actions.add(
                    ActivityActionModel(
                            R.drawable.icon_lock_card,
                            lockCardLabel,
                            Constants.Companion.ACTIVITY_ACTIONS_INDEX.LOCK_CARD.ordinal
                    )
            )
        }
        // The adapter receives the full list at once; the list shows in this order.
        actionsAdapter.setData(actions)
    }

    /**
     * Requests a window from six months before now up to now; each call adds a new disposable to
     * the composite.
     */
    private fun bindingTransactions() {
        val endDate = DateTime.now()
        val startDate = endDate.minusMonths(6)
        compositeDisposable.add(subscribeToLoader(transactionViewModel.getTransactions(startDate, endDate))
                .subscribe(Consumer { listElements ->
                    transactionItems = filterTransactionItems(transactionItems, listElements)
                    recentTransactionAdapter.setData(transactionItems)
                    // An empty merged list hides the recycler and shows the no data text.
                    if (!transactionItems.isEmpty()) {
                        rvTransactions.visibility = View.VISIBLE
                        tvNoData.visibility = View.GONE
                    } else {
                        rvTransactions.visibility = View.GONE
                        tvNoData.visibility = View.VISIBLE
                    }
                }, Consumer { error -> handleError(error) }))
    }

    /**
     * Keywords are compared with ACTIVITY_ACTIONS_INDEX ordinals in turn; a keyword matching none
     * of them does nothing.
     */
    private fun processActionClick(item: ActivityActionModel) {
        val keyword = item.keyword
        if (keyword == Constants.Companion.ACTIVITY_ACTIONS_INDEX.CARD_TO_CARD.ordinal) {
            navigateToSendFunds()
        } else if (keyword == Constants.Companion.ACTIVITY_ACTIONS_INDEX.PAY_BILLS.ordinal) {
            navigateToPayBills()
        } else if (keyword == Constants.Companion.ACTIVITY_ACTIONS_INDEX.REQUEST_MONEY.ordinal) {
            navigateToRequestMoney()
        } else if (keyword == Constants.Companion.ACTIVITY_ACTIONS_INDEX.FIND_ATM.ordinal) {
            navigateToFindATM()
        } else if (keyword == Constants.Companion.ACTIVITY_ACTIONS_INDEX.REDEEM.ordinal) {
            navigateToRedeem()
        } else if (keyword == Constants.Companion.ACTIVITY_ACTIONS_INDEX.SEND_MONEY.ordinal) {
            navigateToSendMoney()
        } else if (keyword == Constants.Companion.ACTIVITY_ACTIONS_INDEX.LOCK_CARD.ordinal) {
            actionLock()
        }
    }

    // Merges new items without duplicates and keeps at most two header groups
    private fun filterTransactionItems(oldItems: ArrayList<ListElement>, newItems: List<ListElement>): ArrayList<ListElement> {
        // The caller's list receives the appended items in place, and the local name is then
        // pointed at the trimmed copy that is returned.
        var oldItems = oldItems
        // When there are no old items, every new item is appended without a duplicate check, so
        // repeats inside newItems stay.
        if (!oldItems.isEmpty()) {
            for (newItem in newItems) {
                var isNew = true
                for (oldItem in oldItems) {
                    // Headers match by title and transactions by date, merchant and
                    // transactionName; a header never matches a transaction. Items appended
                    // earlier in this pass are also checked, so a repeat later in newItems is
                    // dropped.
                    if (newItem is ListHeader && oldItem is ListHeader) {
                        if (newItem.title == oldItem.title) {
                            isNew = false
                            break
                        }
                    } else if (newItem is Transaction && oldItem is Transaction) {
                        if ((newItem.date == oldItem.date) && (newItem.merchant == oldItem.merchant)
                                && (newItem.transactionName == oldItem.transactionName)) {
                            isNew = false
                            break
                        }
                    }
                }

                if (isNew) {
                    oldItems.add(newItem)
                }
            }
        } else {
            oldItems.addAll(newItems)
        }

        // Copies items until the third header is reached and stops before it. For example, H1, t1,
        // H2, t2, t3, H3, t4 becomes H1, t1, H2, t2, t3. Items before the first header are kept.
        val filterItems = ArrayList<ListElement>()
        if (!oldItems.isEmpty()) {
            var count = 0
            for (i in 0 until oldItems.size) {
                if (oldItems[i] is ListHeader) {
                    count++
                    if (count > 2) {
                        break
                    }
                }
                filterItems.add(oldItems[i])
            }
            oldItems = filterItems
        }
        // Returns the trimmed copy when there were items, and otherwise the same empty list that
        // came in.
        return oldItems
    }

    /**
     * The flag comes from the balance detail or a successful suspend. It is also used by the fixed
     * lock row and the lock entry in the action list.
     */
    private fun actionLock() {
        if (allowedSwitchLockCard) {
            dialogLockCard()
        } else {
            dialogCustomerService(getString(R.string.unlock_card_label),
                    getString(R.string.unlock_card_message))
        }
    }

    /**
     * Uses a plain long toast, unlike the container-based toasts used for lock errors.
     */
    private fun comingSoon() {
        Toast.makeText(context, getString(R.string.feature_coming_soon), Toast.LENGTH_LONG).show()
    }

    private fun navigateToLoadCard() {
        baseActivity?.navigate(R.id.walletToCardFragment)
    }

    /**
     * A full-screen, non-cancelable two-step dialog. How it works swaps the first panel for the
     * second, and Take me to my wallet records the tour as seen through the view model before
     * closing.
     */
    private fun openTourLoadCard() {
        val dialogBuilder = AlertDialog.Builder(context!!, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_tour_load_card, null)
        val llHowItWorks = dialogView.findViewById<RelativeLayout>(R.id.llHowItWorks)
        val llTakeMeToMyWallet = dialogView.findViewById<RelativeLayout>(R.id.llTakeMeToMyWallet)
        val btnHowItWorks = dialogView.findViewById<AppCompatButton>(R.id.btnHowItWorks)
        val btnTakeMeToMyWallet = dialogView.findViewById<AppCompatButton>(R.id.btnTakeMeToMyWallet)

        llHowItWorks.visibility = View.VISIBLE
        llTakeMeToMyWallet.visibility = View.GONE

        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView)

        btnHowItWorks.setOnClickListener {
            llHowItWorks.visibility = View.GONE
            llTakeMeToMyWallet.visibility = View.VISIBLE
        }
        btnTakeMeToMyWallet.setOnClickListener {
            viewModel.setTourLoadCard()
            dialog!!.dismiss()
        }
        dialog = dialogBuilder.show()
    }

    private fun navigateToSendFunds() {
        // Shared by the send funds row and the card to card action, both with the slide up and
        // down animation.
        baseActivity?.navigate(R.id.sendFundsInputFragment, null, AppUtil.animSlideUpDown())
    }

    private fun navigateToRequestMoney() {
        baseActivity?.navigate(R.id.eTransferLoadSetupFragment, null, AppUtil.animSlideUpDown())
    }

    private fun navigateToSendMoney() {
        baseActivity?.navigate(R.id.eTransferSendSetupFragment, null, AppUtil.animSlideUpDown())
    }

    private fun navigateToPayBills() {
        baseActivity?.navigate(R.id.payBillsFragment, null, AppUtil.animSlideUpDown())
    }

    private fun navigateToRedeem() {
        val bundle = bundleOf("key_put_extra_data" to Constants.Companion.PointsMenuIndex.REDEEM.ordinal)
        baseActivity?.navigate(R.id.pointsFragment, bundle, AppUtil.animSlideUpDown())
    }

    private fun navigateToFindATM() {
        baseActivity?.navigate(R.id.findATMFragment, null, AppUtil.animSlideUpDown())
    }

    /**
     * Only this dialog is cancelable from outside. Yes calls logout and does not close the dialog
     * itself, while No closes it.
     */
    private fun dialogLogout() {
        val dialogBuilder = AlertDialog.Builder(context!!)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_logout, null)

        val tvNo = dialogView.findViewById<TextView>(R.id.tvNo)
        val tvYes = dialogView.findViewById<TextView>(R.id.tvYes)

        tvNo.setOnClickListener { dialog!!.dismiss() }
        tvYes.setOnClickListener { viewModel.logout() }

        dialogBuilder.setCancelable(true)
        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.show()
    }

    /**
     * A six-panel tour with only the first panel made visible here. With wallet enabled and a
     * client id other than EU the path is 1, 2, 3, 4, 5, 6; with the wallet disabled, or with the
     * EU id, step 3 jumps straight to 6, and back from 6 returns to 3.
     */
    private fun openAppTour() {
        val dialogBuilder = AlertDialog.Builder(activity!!, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        val inflater = LayoutInflater.from(activity!!)
        val dialogView = inflater.inflate(R.layout.dialog_app_tour, null)
        val llAppTour1 = dialogView.findViewById<RelativeLayout>(R.id.llAppTour1)
        val llAppTour2 = dialogView.findViewById<RelativeLayout>(R.id.llAppTour2)
        val llAppTour3 = dialogView.findViewById<RelativeLayout>(R.id.llAppTour3)
        val llAppTour4 = dialogView.findViewById<RelativeLayout>(R.id.llAppTour4)
        val llAppTour5 = dialogView.findViewById<RelativeLayout>(R.id.llAppTour5)
        val llAppTour6 = dialogView.findViewById<RelativeLayout>(R.id.llAppTour6)
        val tvExitStep1 = dialogView.findViewById<TextView>(R.id.tvExitStep1)
        val tvExitStep2 = dialogView.findViewById<TextView>(R.id.tvExitStep2)
        val tvExitStep3 = dialogView.findViewById<TextView>(R.id.tvExitStep3)
        val tvExitStep4 = dialogView.findViewById<TextView>(R.id.tvExitStep4)
        val tvExitStep5 = dialogView.findViewById<TextView>(R.id.tvExitStep5)
        val tvExitStep6 = dialogView.findViewById<TextView>(R.id.tvExitStep6)
        val llNextStep1 = dialogView.findViewById<LinearLayout>(R.id.llNextStep1)
        val llNextStep2 = dialogView.findViewById<LinearLayout>(R.id.llNextStep2)
        val llNextStep3 = dialogView.findViewById<LinearLayout>(R.id.llNextStep3)
        val llNextStep4 = dialogView.findViewById<LinearLayout>(R.id.llNextStep4)
        val llNextStep5 = dialogView.findViewById<LinearLayout>(R.id.llNextStep5)
        val llNextStep6 = dialogView.findViewById<LinearLayout>(R.id.llNextStep6)
        val llPreviousStep2 = dialogView.findViewById<LinearLayout>(R.id.llPreviousStep2)
        val llPreviousStep3 = dialogView.findViewById<LinearLayout>(R.id.llPreviousStep3)
        val llPreviousStep4 = dialogView.findViewById<LinearLayout>(R.id.llPreviousStep4)
        val llPreviousStep5 = dialogView.findViewById<LinearLayout>(R.id.llPreviousStep5)
        val llPreviousStep6 = dialogView.findViewById<LinearLayout>(R.id.llPreviousStep6)

        llAppTour1.visibility = View.VISIBLE

        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView)

        // One listener serves every exit link. It reads the dialog field at click time, when it
        // already holds this tour.
        val exitListener = View.OnClickListener { dialog!!.dismiss() }
        tvExitStep1.setOnClickListener(exitListener)
        tvExitStep2.setOnClickListener(exitListener)
        tvExitStep3.setOnClickListener(exitListener)
        tvExitStep4.setOnClickListener(exitListener)
        tvExitStep5.setOnClickListener(exitListener)
        tvExitStep6.setOnClickListener(exitListener)

        llNextStep1.setOnClickListener {
            llAppTour1.visibility = View.GONE
            llAppTour2.visibility = View.VISIBLE
        }
        llNextStep2.setOnClickListener {
            llAppTour2.visibility = View.GONE
            llAppTour3.visibility = View.VISIBLE
        }
        // This branch has to stay in line with the one on the previous button of step 6, or back
        // navigation would land on a panel the forward path skipped.
        llNextStep3.setOnClickListener {
            llAppTour3.visibility = View.GONE
            if (viewModel.isEnableWallet) {
                if (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU) {
                    llAppTour6.visibility = View.VISIBLE
                } else {
                    llAppTour4.visibility = View.VISIBLE
                }
            } else {
                llAppTour6.visibility = View.VISIBLE
            }
        }
        llNextStep4.setOnClickListener {
            llAppTour4.visibility = View.GONE
            llAppTour5.visibility = View.VISIBLE
        }
        llNextStep5.setOnClickListener {
            llAppTour5.visibility = View.GONE
            llAppTour6.visibility = View.VISIBLE
        }
        llNextStep6.setOnClickListener {
            llAppTour6.visibility = View.GONE
            // Closing the dialog ends the tour. No seen flag is written here; the flag was already
            // cleared in initData.
            dialog!!.dismiss()
        }

        llPreviousStep2.setOnClickListener {
            llAppTour1.visibility = View.VISIBLE
            llAppTour2.visibility = View.GONE
        }
        llPreviousStep3.setOnClickListener {
            llAppTour2.visibility = View.VISIBLE
            llAppTour3.visibility = View.GONE
        }
        llPreviousStep4.setOnClickListener {
            llAppTour3.visibility = View.VISIBLE
            llAppTour4.visibility = View.GONE
        }
        llPreviousStep5.setOnClickListener {
            llAppTour4.visibility = View.VISIBLE
            llAppTour5.visibility = View.GONE
        }
        // Mirrors the step 3 branch so that back returns to the panel shown just before panel 6.
        llPreviousStep6.setOnClickListener {
            if (viewModel.isEnableWallet) {
                if (viewModel.appClientId == BuildConfig.AUTO_SWITCH_TO_MARKET_EU) {
                    llAppTour3.visibility = View.VISIBLE
                } else {
                    llAppTour5.visibility = View.VISIBLE
                }
            } else {
                llAppTour3.visibility = View.VISIBLE
            }

            llAppTour6.visibility = View.GONE
        }
        // Stored only after show returns, so the click handlers above, which run later, dismiss
        // this tour.
        dialog = dialogBuilder.show()
    }
}
