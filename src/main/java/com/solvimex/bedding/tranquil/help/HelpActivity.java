/*
 * Shows four help pages in a swipeable pager and closes when the close button is tapped. onCreate
 * sets the layout before ButterKnife.bind, because binding looks up the pager and the close button
 * in that layout. The pages are handed to FunctionPagerAdapter in list order, so help1Fragment is
 * the first page shown.
 */
package com.solvimex.bedding.tranquil.help;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvimex.bedding.tranquil.R;
import com.solvimex.bedding.tranquil.function.ControlBaseFragment;
import com.solvimex.bedding.tranquil.function.FunctionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AppCompatActivity implements ControlBaseFragment.OnFragmentInteractionListener {

    @BindView(R.id.function_pager)
    protected ViewPager viewPager;
    protected FunctionPagerAdapter adapter;

    /**
     * Required by ControlBaseFragment.OnFragmentInteractionListener; the index is ignored here.
     */
    @Override
    public void onFragmentInteraction(int index) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        List<ControlBaseFragment> fragments = new ArrayList<>();
        fragments.add(new help1Fragment());
        fragments.add(new help2Fragment());
        fragments.add(new help3Fragment());
        fragments.add(new help4Fragment());
        adapter = new FunctionPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.settings_btn_close)
    public void onBackClick(){
        finish();
    }
}
