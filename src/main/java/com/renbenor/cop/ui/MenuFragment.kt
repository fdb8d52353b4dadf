/*
 * Shows the app's navigation menu as a list. onCreateView turns three parallel resource arrays
 * into Menu entries and hands them to a MenuAdapter on the menuRC RecyclerView. Each tap is sent
 * to the hosting MainActivity's goMenu with the tapped entry's view id. The activity reference is
 * captured in onAttach, which runs before onCreateView, so it is already set when the tap listener
 * is built.
 */
package com.renbenor.cop.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbenor.cop.R
import com.renbenor.cop.adapter.MenuAdapter
import com.renbenor.cop.listener.RecyclerItemClickListener
import com.renbenor.cop.model.Menu

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
class MenuFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    var mMainActivity: MainActivity? = null
    var menuList: ArrayList<Menu>? = null
    /**
     * Index i of drawables, names and ids together describes one entry, so the three arrays must
     * keep the same length and order; the loop walks drawables.indices, so a shorter names or ids
     * array throws.
     */
    private val drawables = intArrayOf(R.drawable.icons8_search_blue, R.drawable.icons8_location_blue,
                R.drawable.icons8_about_blue,R.drawable.icons8_how_blue)
    private val names =  intArrayOf(R.string.search_church, R.string.churches_around_me,
                R.string.about, R.string.how_to_use_the_app)
    private val ids = intArrayOf(R.id.nav_search, R.id.nav_map, R.id.nav_about, R.id.nav_how)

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
        val view = inflater.inflate(R.layout.fragment_menu, container, false)

        // The list is rebuilt on every view creation, so recreating the view does not duplicate
        // entries.
        menuList = ArrayList()
        for (i in drawables.indices){
            menuList!!.add(Menu(drawables[i], names[i], ids[i]))
        }

        view.findViewById<RecyclerView>(R.id.menuRC).adapter = MenuAdapter(menuList)
        view.findViewById<RecyclerView>(R.id.menuRC).addOnItemTouchListener(RecyclerItemClickListener(mMainActivity, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes menuList directly because the adapter was built from that
                // list; tapping the second row sends R.id.nav_map.
                val selectedItem = menuList!![position]
                mMainActivity!!.goMenu(selectedItem.viewId)
            }

        }))

        return view
    }


    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MenuFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a MainActivity.
        mMainActivity = context as MainActivity
    }

    override fun onDetach() {
        super.onDetach()
    }

}
