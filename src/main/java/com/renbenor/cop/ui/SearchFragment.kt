/*
 * Lists churches near the device's last GPS fix and lets the user search the loaded church list
 * instead. On view creation it shows the nearby list at once if COP.churchs is already filled;
 * otherwise it calls Church().GetChurches with this fragment as the ApiCallContract, whose
 * SetUpData it overrides. The search bar is kept open. A submitted query filters COP.churchs
 * through findChurch and replaces the list, while exiting or clearing the search returns to the
 * nearby list. The root view is kept in v and the host MainActivity in mMainActivity, which the
 * listeners use for toasts, the typeface and opening church details.
 */
package com.renbenor.cop.ui

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.renbenor.cop.R
import com.renbenor.cop.adapter.ChurchAdapter
import com.renbenor.cop.model.Church
import com.renbenor.cop.model.HelperModel
import com.renbenor.cop.stateManager.COP
import org.cryse.widget.persistentsearch.PersistentSearchView

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SearchFragment : Fragment(), ApiCallContract {

    var mMainActivity: MainActivity? = null
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Holds the root view so SetUpData can reach it while onCreateView is still running, when the
     * fragment's own view is not yet set.
     */
    var v: View? = null

    private var currentLocation: Location?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_search, container, false)

        if (COP.churchs != null)
            SetUpData()
        else
            Church().GetChurches(this)

        // Needs mMainActivity, which onAttach sets before this method runs.
        v!!.findViewById<TextView>(R.id.txt_churches).typeface = mMainActivity!!.typeface

        v!!.findViewById<PersistentSearchView>(R.id.searchView).openSearch()
        v!!.findViewById<PersistentSearchView>(R.id.searchView).setSearchListener(object : PersistentSearchView.SearchListener {
            // Reopening here and in onSearchEditClosed keeps the search field open whenever the
            // user backs out of it or closes it.
            override fun onSearchEditBackPressed(): Boolean {
                v!!.findViewById<PersistentSearchView>(R.id.searchView).openSearch()
                return false
            }

            override fun onSearchTermChanged(term: String) {
            }

            override fun onSearch(query: String) {
                // Empty and one-character queries are rejected with a toast: "a" shows the
                // message, while "ab" runs the search.
                if (query.length > 1) {
                    // Uses the fragment's view rather than v; by the time a search is submitted,
                    // onCreateView has returned, so both refer to the same layout.
                    val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
                    progressBar.visibility = View.VISIBLE
                    search(query)
                }
                else
                    mMainActivity!!.ToastMessage("Search word must be 2 or more letters")
            }

            override fun onSearchEditOpened() {
            }

            override fun onSearchExit() {
                SetUpData()
            }

            override fun onSearchEditClosed() {
                v!!.findViewById<PersistentSearchView>(R.id.searchView).openSearch()
            }

            override fun onSearchCleared() {
                SetUpData()
            }
        })



        return v
    }

    /**
     * Runs the match synchronously and sets the header to the result count or a no-match message.
     * It then swaps a new ChurchAdapter into churchesRC, where tapping a result opens its details
     * through MainActivity.
     */
    private fun search(term: String)
    {
        val searchResults = findChurch(term)

        if (searchResults.isEmpty()) {
            view.findViewById<TextView>(R.id.txt_churches).text = "No church was found matching your query: $term"
            view.findViewById<TextView>(R.id.txt_churches).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.txt_churches).text = "${searchResults.size} Churches found"
            view.findViewById<TextView>(R.id.txt_churches).visibility = View.VISIBLE
        }

        val itemClickListener = object : ChurchAdapter.OnItemClickListener {
            override fun onItemClick(item: Church) {
                mMainActivity!!.ViewChurchDetails(item)
            }
        }

        val itemMenuClickListener = object : ChurchAdapter.OnItemMenuClickListener {
            override fun onItemMenuClick(item: Church) {
            }
        }
        val adapter = ChurchAdapter(searchResults, itemClickListener, itemMenuClickListener)
        v!!.findViewById<RecyclerView>(R.id.churchesRC).adapter = adapter
        adapter.notifyDataSetChanged()

        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        progressBar.visibility = View.GONE
    }

    /**
     * A church matches when the term occurs anywhere in its name, region, area, district or
     * CH_Class, ignoring case. While COP.churchs is still null nothing matches, and a church with
     * any of these five fields null makes the !! throw.
     */
    private fun findChurch(term: String): ArrayList<Church> {
        val searchResult = ArrayList<Church>()
        // Fields are compared in lower case, so the term is too
        val lowerTerm = term.toLowerCase()
        for (church in COP.churchs.orEmpty()) {
            val name = church.Name!!.toLowerCase()
            val region = church.Region!!.toLowerCase()
            val area = church.Area!!.toLowerCase()
            val district = church.District!!.toLowerCase()
            val ch_Class = church.CH_Class!!.toLowerCase()
            // For the term "North", lowerTerm is "north", so a church whose region is "Northern"
            // matches even if its name does not; one matching field is enough.
            if (name.contains(lowerTerm) || region.contains(lowerTerm) || area.contains(lowerTerm) ||
                    district.contains(lowerTerm) || ch_Class.contains(lowerTerm)) {
                searchResult.add(church)
            }
        }
        return searchResult
    }

    /**
     * Reads only the last fix cached by the GPS provider. When there is none, it gets null, and
     * the list and header are left unchanged.
     */
    @SuppressLint("MissingPermission")
    override fun SetUpData() {
        val mLocationManager = mMainActivity!!
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        currentLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)


        if (currentLocation != null){
            // Longitude goes first, matching the parameter order of showChurchesAround and
            // HelperModel.GetChurchesAroundMe.
            showChurchesAround(currentLocation!!.longitude, currentLocation!!.latitude)
        }

    }

    fun showChurchesAround(longitude: Double, latitude: Double){

        // The cast throws ClassCastException if GetChurchesAroundMe returns a list that is not an
        // ArrayList.
        val churchs: ArrayList<Church> = HelperModel.GetChurchesAroundMe(longitude, latitude) as ArrayList<Church>

        val itemClickListener = object : ChurchAdapter.OnItemClickListener {
            override fun onItemClick(item: Church) {
                mMainActivity!!.ViewChurchDetails(item)
            }
        }

        val itemMenuClickListener = object : ChurchAdapter.OnItemMenuClickListener {
            override fun onItemMenuClick(item: Church) {
            }
        }
        val adapter = ChurchAdapter(churchs, itemClickListener, itemMenuClickListener)
        v!!.findViewById<TextView>(R.id.txt_churches).visibility = View.VISIBLE

        // With five churches returned, the header reads "There are 5 churches around you".
        v!!.findViewById<TextView>(R.id.txt_churches).text = "There are " + churchs.size.toString() + " churches around you"
        v!!.findViewById<RecyclerView>(R.id.churchesRC).adapter = adapter
        adapter.notifyDataSetChanged()

    }


    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host is not a MainActivity.
        mMainActivity = context as MainActivity
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                SearchFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
