package ru.cyritec.authority.presentation.activity.points

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.ActivityPointsBinding
import ru.cyritec.authority.presentation.fragment.map.PointsFragment

/**
 * Hosts the list of points of the type in the "argumentId" extra; PointsFragment sets the result.
 */
class PointsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_base_host_fragment, PointsFragment())
                .commit()
        }
    }
}
