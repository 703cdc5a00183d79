/*
 * Builds the main screen as a LinearLayout that inflates the main layout, tags the four bottom-bar
 * buttons with an enum and listens for their clicks. A click maps the tag to one show method. Each
 * show method records the selection on the activity and recolors the bottom bar. It then runs one
 * fragment transaction that shows or adds the chosen fragment in fragment_container and hides the
 * other three. View lookups go through a lazily built id-to-view map. The presenter is held in a
 * lateinit field, so setPresenter must run before anything reads it.
 */
package com.mivelin.newwigo.Activity.Main

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.mivelin.newwigo.Activity.Main.about.AboutFragment
import com.mivelin.newwigo.Activity.Main.account.SettingsFragment
import com.mivelin.newwigo.Activity.Main.home.HomeFragment
import com.mivelin.newwigo.Activity.Main.tracers.TracersFragment
import com.mivelin.newwigo.AppResources
import com.mivelin.newwigo.CustomLib.SansLightTextView
import com.mivelin.newwigo.R

/**
 * Lint warns that a custom view lacks the (Context, AttributeSet) constructor used for XML
 * inflation; this view takes the activity and four fragments, so it can only be built in code.
 */
@SuppressLint("ViewConstructor")
class MainView(private val activity: MainActivity,
               private val homeFragment: HomeFragment,
               private val tracersFragment: TracersFragment,
               private val settingsFragment: SettingsFragment,
               private val aboutFragment: AboutFragment) : LinearLayout(activity), View.OnClickListener {

    /**
     * Stays null until the first findViewCached call, which happens in init. Kotlin runs property
     * initializers and init blocks in declaration order, so this declaration must stay above init
     * or it would reset the cache to null after init had filled it.
     */
    private var viewCache: HashMap<Int, View>? = null
    private lateinit var presenter: MainPresenter

    /**
     * Stored as each bottom-bar button's tag so that one shared click listener can tell the
     * buttons apart.
     */
    private enum class ClickedItemType {
        Home, Tracers, Profile, About
    }

    init {
        // Passing this as the root attaches the inflated children to this layout, and every
        // findViewCached lookup below depends on them being present.
        View.inflate(context, R.layout.activity_main, this)

        // Tags are set on exactly the four views that get this listener, because onClick casts the
        // tag to ClickedItemType.
        findViewCached(AppResources.ViewIds.bottomBar_home).tag = ClickedItemType.Home
        findViewCached(AppResources.ViewIds.bottomBar_tracers).tag = ClickedItemType.Tracers
        findViewCached(AppResources.ViewIds.bottomBar_profile).tag = ClickedItemType.Profile
        findViewCached(AppResources.ViewIds.bottomBar_about).tag = ClickedItemType.About

        findViewCached(AppResources.ViewIds.bottomBar_home).setOnClickListener(this)
        findViewCached(AppResources.ViewIds.bottomBar_tracers).setOnClickListener(this)
        findViewCached(AppResources.ViewIds.bottomBar_profile).setOnClickListener(this)
        findViewCached(AppResources.ViewIds.bottomBar_about).setOnClickListener(this)
    }

    /**
     * Public, unlike the other show methods, so code outside this view can select the home tab
     * directly; the other three are reached only through onClick.
     */
    fun showHome() {
        activity.setBottomBarFlag("Home")
        val manager = activity.supportFragmentManager
        val ft = manager.beginTransaction()
        setBottomBarColors(0)
        if (homeFragment.isAdded) {
            // Home tab selected again while shown: reset the map state instead of switching
            if (homeFragment.isVisible) {
                // Any running animation is cancelled first, so it does not keep running while the
                // route is cleared and the camera is refit to the markers.
                if (homeFragment.getAnimator() != null)
                    homeFragment.getAnimator()!!.cancel()
                homeFragment.clearRoute()
                homeFragment.fitCameraToMarkers()
                homeFragment.getPresenter().refresh()
            } else {
                ft.show(homeFragment)
            }
        } else {
            // The tag lets the fragment manager find this fragment by the name "homeFragment";
            // tracersFragment and aboutFragment are added without a tag.
            ft.add(R.id.fragment_container, homeFragment, "homeFragment")
        }
        // The other three fragments each go through the same isAdded check before ft.hide(), so the
        // selected fragment is the only one left out. The other show methods follow the same
        // pattern.
        if (tracersFragment.isAdded) ft.hide(tracersFragment)
        if (settingsFragment.isAdded) ft.hide(settingsFragment)
        if (aboutFragment.isAdded) ft.hide(aboutFragment)
        // Every show method calls ft.commit() and then manager.executePendingTransactions(), in that order, once its fragment
        // calls are done.
        ft.commit()
        // commit only schedules the transaction, and executePendingTransactions runs it now. This
        // way isAdded and isVisible already show the new state on the next tap, and a quick second
        // tap cannot try to add the same fragment again, which the fragment manager rejects.
        manager.executePendingTransactions()
    }

    /**
     * Unlike showHome, selecting this tab while it is already visible just shows it again, with no
     * reset step.
     */
    private fun showTracers() {
        activity.setBottomBarFlag("Tracers")
        val manager = activity.supportFragmentManager
        val ft = manager.beginTransaction()
        setBottomBarColors(1)
        if (tracersFragment.isAdded) {
            ft.show(tracersFragment)
        } else {
            ft.add(R.id.fragment_container, tracersFragment)
        }
        if (homeFragment.isAdded) ft.hide(homeFragment)
        if (settingsFragment.isAdded) ft.hide(settingsFragment)
        if (aboutFragment.isAdded) ft.hide(aboutFragment)
        ft.commit()
        manager.executePendingTransactions()
    }

    private fun showProfile() {
        activity.setBottomBarFlag("Profile")
        val manager = activity.supportFragmentManager
        val ft = manager.beginTransaction()
        setBottomBarColors(2)
        if (settingsFragment.isAdded) {
            ft.show(settingsFragment)
        } else {
            // The settings fragment is registered under the tag "profileFragment", matching the
            // Profile tab that shows it.
            ft.add(R.id.fragment_container, settingsFragment, "profileFragment")
        }
        if (homeFragment.isAdded) ft.hide(homeFragment)
        if (tracersFragment.isAdded) ft.hide(tracersFragment)
        if (aboutFragment.isAdded) ft.hide(aboutFragment)
        ft.commit()
        manager.executePendingTransactions()
    }

    private fun showAbout() {
        activity.setBottomBarFlag("About")
        val manager = activity.supportFragmentManager
        val ft = manager.beginTransaction()
        setBottomBarColors(3)
        if (aboutFragment.isAdded) {
            ft.show(aboutFragment)
        } else {
            ft.add(R.id.fragment_container, aboutFragment)
        }
        if (homeFragment.isAdded) ft.hide(homeFragment)
        if (tracersFragment.isAdded) ft.hide(tracersFragment)
        if (settingsFragment.isAdded) ft.hide(settingsFragment)
        ft.commit()
        manager.executePendingTransactions()
    }

    /**
     * selectedFrame uses the order 0 Home, 1 Tracers, 2 Profile, 3 About, matching the show
     * methods; any other value matches no branch and leaves the colors as they are. Each branch
     * gives one icon and label pair the selected color and the other three pairs the normal color.
     * For example, setBottomBarColors(2) colors the profile pair selected and the home, tracers
     * and about pairs normal.
     */
    private fun setBottomBarColors(selectedFrame: Int) {
        when (selectedFrame) {
            // The casts throw ClassCastException if a layout id refers to a view of another type.
            0 -> {
                (findViewCached(AppResources.ViewIds.bottomBar_home_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_selected))
                (findViewCached(AppResources.ViewIds.bottomBar_home_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_selected))
                (findViewCached(AppResources.ViewIds.bottomBar_tracers_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_tracers_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_profile_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_profile_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_about_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_about_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
            }
            1 -> {
                (findViewCached(AppResources.ViewIds.bottomBar_tracers_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_selected))
                (findViewCached(AppResources.ViewIds.bottomBar_tracers_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_selected))
                (findViewCached(AppResources.ViewIds.bottomBar_home_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_home_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_profile_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_profile_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_about_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_about_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
            }
            2 -> {
                (findViewCached(AppResources.ViewIds.bottomBar_profile_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_selected))
                (findViewCached(AppResources.ViewIds.bottomBar_profile_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_selected))
                (findViewCached(AppResources.ViewIds.bottomBar_home_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_home_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_tracers_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_tracers_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_about_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_about_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
            }
            3 -> {
                (findViewCached(AppResources.ViewIds.bottomBar_about_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_selected))
                (findViewCached(AppResources.ViewIds.bottomBar_about_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_selected))
                (findViewCached(AppResources.ViewIds.bottomBar_home_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_home_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_tracers_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_tracers_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_profile_imageView) as ImageView).setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
                (findViewCached(AppResources.ViewIds.bottomBar_profile_textView) as SansLightTextView).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.bottom_obj_color_normal))
            }
        }
    }

    /**
     * Creates the map on first use. The first lookup of an id calls findViewById and stores the
     * result, and later lookups return the stored view. For example, init looks up bottomBar_home
     * twice: the first call searches the view tree and the second comes from the map. Entries are
     * never removed, so a view replaced after inflation would still be returned from the map.
     */
    fun findViewCached(viewId: Int): View {
        if (viewCache == null)
            viewCache = HashMap<Int, View>()

        var result = viewCache!![viewId]
        if (result == null) {
            result = findViewById(viewId)
            viewCache!![viewId] = result
        }
        return result
    }

    override fun onClick(v: View?) {
        // The cast is to a non-null type, so a null view or a view without a ClickedItemType tag
        // throws here instead of falling through.
        when (v?.tag as ClickedItemType) {
            ClickedItemType.Home -> showHome()
            ClickedItemType.Tracers -> showTracers()
            ClickedItemType.Profile -> showProfile()
            ClickedItemType.About -> showAbout()
        }
    }

    /**
     * Fills the lateinit presenter field; reading that field before this call throws
     * UninitializedPropertyAccessException.
     */
    fun setPresenter(presenter: MainPresenter) {
        this.presenter = presenter
    }
}
