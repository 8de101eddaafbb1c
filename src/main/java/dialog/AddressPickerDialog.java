/*
 * Builds three side-by-side single-choice lists from the parsed provinces and keeps them in step:
 * selectProvince fills the city list and then calls selectCity, which fills the county list, so
 * the checked positions of the three lists are the only record of the pick. The confirm button
 * reads those positions back to look up the entities, and setDefaultValue turns names into indexes
 * and goes down the same path.
 */
package dialog;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;
import utils.ResUtil;

/**
 * Picks a province, a city and a county from three lists over the city data; confirm hands the three picked
 * entities to the listener. Picking a province or a city moves the lists below it to their first entry.
 */
public class AddressPickerDialog extends AlertDialog {

    /**
     * Parsed once in the constructor; every adapter and every lookup on confirm indexes into this
     * same list, so list positions match its order.
     */
    private final List<ProvinceEntity> provinces;
    private final ListView provinceList;
    private final ListView cityList;
    private final ListView countyList;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPickerDialog(Activity activity, String cityJson) {
        super(activity);
        provinces = JsonUtils.jsonToList(cityJson, ProvinceEntity.class);
        LinearLayout content = new LinearLayout(activity);
        provinceList = addList(content);
        cityList = addList(content);
        countyList = addList(content);
        provinceList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names(provinces)));
        // A tap on a province resets city and county to 0, while a tap on a city resets only the
        // county; the county list needs no listener because its checked position is read only on
        // confirm.
        provinceList.setOnItemClickListener((parent, view, position, id) -> selectProvince(position, 0, 0));
        cityList.setOnItemClickListener((parent, view, position, id) -> selectCity(position, 0));
        setTitle("选择城市");
        setView(content);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (onAddressPickedListener != null) {
                // The chain is walked with the checked positions, so the county taken is one of
                // the shown city's counties, and that city one of the shown province's cities.
                ProvinceEntity province = provinces.get(provinceList.getCheckedItemPosition());
                CityEntity city = province.getCityList().get(cityList.getCheckedItemPosition());
                CountyEntity county = city.getCountyList().get(countyList.getCheckedItemPosition());
                onAddressPickedListener.onAddressPicked(province, city, county);
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        // Selecting index 0 at all three levels here means the lists open filled and checked
        // before setDefaultValue or show is called.
        selectProvince(0, 0, 0);
    }

    private ListView addList(LinearLayout content) {
        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Width 0 with weight 1 splits the row into three equal columns; each list is 240 dp tall,
        // converted to pixels for the device.
        content.addView(listView, new LinearLayout.LayoutParams(0, ResUtil.dp2px(240), 1));
        return listView;
    }

    private static List<String> names(List<? extends AddressEntity> entities) {
        List<String> names = new ArrayList<>();
        for (AddressEntity entity : entities) {
            names.add(entity.getName());
        }
        return names;
    }

    /**
     * Returns 0 rather than -1 when no name matches, so an unknown or null name falls back to the
     * first entry.
     */
    private static int indexOf(List<? extends AddressEntity> entities, String name) {
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The province must be checked before selectCity runs, because selectCity finds the province
     * through provinceList's checked position.
     */
    private void selectProvince(int provinceIndex, int cityIndex, int countyIndex) {
        provinceList.setItemChecked(provinceIndex, true);
        cityList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice,
                names(provinces.get(provinceIndex).getCityList())));
        selectCity(cityIndex, countyIndex);
    }

    private void selectCity(int cityIndex, int countyIndex) {
        cityList.setItemChecked(cityIndex, true);
        // The city list was just rebuilt for the checked province, so cityIndex indexes that
        // province's cities.
        List<CountyEntity> counties = provinces.get(provinceList.getCheckedItemPosition()).getCityList().get(cityIndex).getCountyList();
        countyList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names(counties)));
        countyList.setItemChecked(countyIndex, true);
    }

    /**
     * Opens the lists on the named province, city and county; a name that is not found picks the first entry.
     */
    public void setDefaultValue(String province, String city, String county) {
        // Each name is searched only within the level above it, e.g. a city of another province is
        // not found among the chosen province's cities and falls back to index 0.
        int provinceIndex = indexOf(provinces, province);
        List<CityEntity> cities = provinces.get(provinceIndex).getCityList();
        int cityIndex = indexOf(cities, city);
        selectProvince(provinceIndex, cityIndex, indexOf(cities.get(cityIndex).getCountyList(), county));
    }

    public void setOnAddressPickedListener(OnAddressPickedListener onAddressPickedListener) {
        this.onAddressPickedListener = onAddressPickedListener;
    }
}
